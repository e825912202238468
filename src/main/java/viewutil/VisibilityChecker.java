package viewutil;

import android.graphics.Rect;
import android.view.View;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;

/**
 * Whether enough of an ad item is on screen for it to count as seen.
 */
public final class VisibilityChecker {

    private VisibilityChecker() {
    }

    public static boolean isVisible(View view, AdItemHandler handler, int percent) {
        if (view == null || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        long visible = (long) rect.width() * rect.height();
        long total = (long) view.getWidth() * view.getHeight();
        return visible * 100 >= total * percent;
    }
}
