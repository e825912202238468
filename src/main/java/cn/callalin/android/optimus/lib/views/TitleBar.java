package cn.callalin.android.optimus.lib.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** The base title bar (back arrow, title) with a right text button. */
public class TitleBar extends cn.callalin.android.ui.framework.view.TitleBar {

    public interface OnRightClickedListener {
        void onRightClicked();
    }

    private final TextView rightView;
    private OnRightClickedListener onRightClickedListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        rightView = new TextView(context);
        rightView.setTextColor(Color.BLACK);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightView.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        rightView.setPadding(pad, 0, pad, 0);
        rightView.setVisibility(GONE);
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRightClickedListener != null) {
                    onRightClickedListener.onRightClicked();
                }
            }
        });
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setOnRightClickedListener(OnRightClickedListener listener) {
        this.onRightClickedListener = listener;
    }

    /** Shows the text on the right; null or empty hides it. */
    public void setRightText(CharSequence text) {
        rightView.setText(text);
        rightView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setShowRight(boolean show) {
        rightView.setVisibility(show ? VISIBLE : GONE);
    }
}
