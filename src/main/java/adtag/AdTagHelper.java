package adtag;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;

/**
 * Shows an item's label (e.g. "广告") in its tag view, or hides the view when there is none.
 */
public final class AdTagHelper {

    private AdTagHelper() {
    }

    public static void bindAdTag(AdItemHandler handler, TextView tagView) {
        String label = handler == null ? null : handler.getLabel();
        tagView.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        tagView.setText(label);
    }
}
