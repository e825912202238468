package clicklocation;

import android.view.MotionEvent;
import android.view.View;

import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.egg.AdLogger;

/**
 * Logs where a click on an ad item landed, as a share of the item's size.
 */
public class ClickLocationLogic {
    private final View view;
    private final AdItem item;
    private float downX;
    private float downY;

    public ClickLocationLogic(View view, Ad ad, AdItem item, AdOptions options) {
        this.view = view;
        this.item = item;
    }

    public void handleTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && view.getWidth() > 0 && view.getHeight() > 0) {
            AdLogger.logItem(item, "click at " + downX / view.getWidth() + "," + downY / view.getHeight());
        }
    }
}
