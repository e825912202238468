/*
 * Inflates a layout whose split_text TextView takes its text and colour from callers.
 */
package cn.callalin.android.busybox.lib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.busybox.lib.R;

public class SplitView extends LinearLayout {

    private TextView splitText;

    public SplitView(Context context) {
        super(context);
        init(context);
    }

    public SplitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.box__split_view, this);
        splitText = (TextView) view.findViewById(R.id.split_text);
    }

    public void setSplitText(String text) {
        splitText.setText(text);
    }

    /**
     * Colour strings go through Color.parseColor, which accepts forms such as "#RRGGBB" or
     * "#AARRGGBB" and throws IllegalArgumentException on a string it cannot parse.
     */
    public void setSplitTextColor(String color) {
        splitText.setTextColor(Color.parseColor(color));
    }
}
