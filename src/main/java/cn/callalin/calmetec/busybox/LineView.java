/*
 * Compound view whose content comes entirely from inflating a fixed layout resource into itself in
 * both constructors; it adds no state or behaviour of its own.
 */
package cn.callalin.calmetec.busybox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.calmetec.R;

public class LineView extends LinearLayout {

    public LineView(Context context) {
        super(context);
        init(context);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.calmetec__test_drive_line_view, this);
    }
}
