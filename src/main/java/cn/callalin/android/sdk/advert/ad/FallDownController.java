package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.view.View;

import cn.callalin.android.sdk.advert.view.FallDownContainer;

/**
 * Shows a view falling into its container and lets the user push it back up.
 */
public class FallDownController {

    public interface Listener {
        void onFallDownStart();

        void onFallDownEnd();

        void onRiseStart();

        void onRiseEnd();

        void onClick();
    }

    private final FallDownManager manager;

    public FallDownController(Context context, FallDownContainer container, View fallView) {
        manager = new FallDownManager(context, container, fallView);
    }

    public FallDownController init() {
        manager.setUp();
        return this;
    }

    public void setListener(final Listener listener) {
        manager.setFallDownListener(new FallDownManager.FallDownListener() {
            @Override
            public void onDownBegin() {
                listener.onFallDownStart();
            }

            @Override
            public void onDownFinish() {
                listener.onFallDownEnd();
            }

            @Override
            public void onUpBegin() {
                listener.onRiseStart();
            }

            @Override
            public void onUpFinish() {
                listener.onRiseEnd();
            }

            @Override
            public void onClick() {
                listener.onClick();
            }
        });
    }

    /**
     * @param fromTop start above the container instead of where the view is now
     */
    public void show(boolean fromTop) {
        manager.playFallDown(fromTop);
    }

    public void dismiss() {
        manager.playUpAnim();
    }
}
