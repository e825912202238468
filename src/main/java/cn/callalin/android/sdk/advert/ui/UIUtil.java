/*
 * Shows a close icon at the right of a flow ad's label only when the handler's original ad can be
 * closed, and makes a click on the label run the handler's close action.
 */
package cn.callalin.android.sdk.advert.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.DimenUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

public class UIUtil {

    /**
     * 设置流量式广告标签的样式
     */
    public static void setUpFlowAdLabelClose(final AdItemHandler handler, TextView lblFlowNew) {
        Drawable drawableNew = null;
        View.OnClickListener closeListener = null;
        // When the ad can't be closed, both values stay null, so the two calls at the end remove
        // any icon and listener that an earlier call left on the same TextView.
        if (handler.getOriginAd().isCloseable()) {
            drawableNew = CallalinConfig.getContext().getResources().getDrawable(R.drawable.adsdk__flow_new_2_close);
            // setCompoundDrawables draws the drawable within its own bounds, so the icon is sized
            // here to 22 by 14 dp.
            drawableNew.setBounds(0, 0, DimenUtils.dipToPx(22.0f), DimenUtils.dipToPx(14.0f));
            closeListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.fireClickClose(true, true);
                }
            };
        }
        lblFlowNew.setCompoundDrawables(null, null, drawableNew, null);
        lblFlowNew.setOnClickListener(closeListener);
    }
}
