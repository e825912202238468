/*
 * A LinearLayout holding a tab bubble TextView. The static factories inflate its layout, and
 * onFinishInflate looks up the text view once the children exist.
 */
package cn.callalin.bitauto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.bitauto.R;

public class BubbleView extends LinearLayout {
    public BubbleView(Context context) {
        super(context);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextView textView;

    public static BubbleView newInstance(ViewGroup parent) {
        // The layout's root must be a BubbleView, or this cast throws ClassCastException.
        return (BubbleView) ViewUtils.inflateForParent(parent, R.layout.bitauto__view_tab_bubble);
    }

    public static BubbleView newInstance(Context context) {
        return (BubbleView) ViewUtils.inflate(context, R.layout.bitauto__view_tab_bubble);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textView = (TextView) findViewById(R.id.tab_bubble);
    }

    /**
     * Returns null when the view was made with a constructor instead of inflation, because only
     * onFinishInflate sets this field.
     */
    public TextView getTextView() {
        return textView;
    }
}
