/*
 * Compound view that inflates a fixed layout and exposes its single text view through setters for
 * the text and its colour. The colour setter parses a colour string with Color.parseColor, so a
 * string it cannot parse throws instead of being ignored.
 */
package cn.callalin.calmetec.busybox;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.calmetec.R;

public class SplitView extends LinearLayout {

    private TextView splitTextView;

    public SplitView(Context context) {
        super(context);
        init(context);
    }

    public SplitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.calmetec__test_drive_split_view, this);
        // The text view is looked up once here; both setters rely on the inflated layout
        // containing split_text.
        splitTextView = (TextView) view.findViewById(R.id.split_text);
    }

    public void setSplitText(String text) {
        splitTextView.setText(text);
    }

    public void setSplitTextColor(String colorString) {
        splitTextView.setTextColor(Color.parseColor(colorString));
    }
}
