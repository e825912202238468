/*
 * Inflates a fixed line layout into itself; both constructors run the same init, so building it in
 * code or from XML gives the same content.
 */
package cn.callalin.android.sdk.advert.priv.drive;

import android.content.Context;
import android.support.annotation.RestrictTo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.advert_sdk.R;

@RestrictTo(RestrictTo.Scope.LIBRARY)
class LineView extends LinearLayout {
    private TextView label;

    public LineView(Context context) {
        super(context);
        init(context);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Using this as root attaches the layout's children directly to this view.
        View.inflate(context, R.layout.adsdk__ad_drive_test_drive_line_view, this);
    }
}
