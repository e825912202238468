package cn.callalin.android.qichetoutiao.lib.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nineoldandroids.view.ViewHelper;

/**
 * Watches the scroll position; when the page rests for a moment with the tool bar pushed out,
 * the bar slides back in.
 */
class ScrollHandler extends Handler {
    private final NewsDetailsActivity activity;
    private boolean idle = true;
    private int scrollY;

    ScrollHandler(NewsDetailsActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    void setIdle(boolean idle) {
        this.idle = idle;
        if (!idle) {
            removeMessages(0);
        }
    }

    void updateScrollY(int y) {
        scrollY = y;
        if (idle) {
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0, y, 0), 300L);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (!idle || msg.arg1 != scrollY || activity.toolBar == null || activity.isFinishing()) {
            return;
        }
        if (ViewHelper.getTranslationY(activity.toolBar) > 0 && activity.footerState != 3) {
            ViewHelper.setTranslationY(activity.toolBar, 0);
            activity.toolBar.startAnimation(activity.showAnim);
            activity.footerState = 2;
            activity.footerAnchor = scrollY + activity.footerHeight;
        }
    }
}
