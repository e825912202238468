/*
 * Divider row with a text label inflated from a layout; callers set its text and colour after
 * construction.
 */
package cn.callalin.android.sdk.advert.priv.drive;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.RestrictTo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.advert_sdk.R;

@RestrictTo(RestrictTo.Scope.LIBRARY)
class SplitView extends LinearLayout {
    private TextView label;

    public SplitView(Context context) {
        super(context);
        init(context);
    }

    public SplitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View layout = View.inflate(context, R.layout.adsdk__ad_drive_test_drive_split_view, this);
        // Looked up once in init, which both constructors run, so the setters below can use it.
        label = (TextView) layout.findViewById(R.id.split_text);
    }

    public void setLabelText(String text) {
        label.setText(text);
    }

    public void setLabelColor(String color) {
        // Color.parseColor takes forms such as "#FF0000" or "#80FF0000" and throws
        // IllegalArgumentException on text it cannot parse.
        label.setTextColor(Color.parseColor(color));
    }
}
