package cn.callalin.android.saturn.core.user.edit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 资料编辑页的一行：左边标签（布局里的 android:text），右边当前值与附加内容；点击交给监听者
 */
public class EditUserInfoLineView extends LinearLayout implements View.OnClickListener {
    private final TextView valueView;
    private final LinearLayout rightContainer;
    private EditUserInfoLineListener listener;

    public EditUserInfoLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView labelView = new TextView(context);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        labelView.setText(array.getText(0));
        array.recycle();
        addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightContainer = new LinearLayout(context);
        addView(rightContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        valueView = new TextView(context);
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    public void setEditUserInfoLineListener(EditUserInfoLineListener listener) {
        this.listener = listener;
    }

    public EditUserInfoLineListener getEditUserInfoLineListener() {
        return listener;
    }

    public void setValueText(String text) {
        valueView.setText(text);
    }

    public LinearLayout getRightContainer() {
        return rightContainer;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onLineClick(this);
        }
    }
}
