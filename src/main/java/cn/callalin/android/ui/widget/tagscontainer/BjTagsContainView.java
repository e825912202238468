package cn.callalin.android.ui.widget.tagscontainer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.ui.widget.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/** Wrapping row of text tags; tapping a tag selects it (only one at a time) and tells the listener. */
public class BjTagsContainView extends FlowLayout {

    public interface OnTagClickListener {
        void onTagClick(View view, int position, String tagText);
    }

    private OnTagClickListener onTagClickListener;

    public BjTagsContainView(Context context) {
        super(context);
    }

    public BjTagsContainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int padH = (int) (12 * density), padV = (int) (5 * density), margin = (int) (5 * density);
        for (int i = 0; i < tags.size(); i++) {
            final TextView tv = new TextView(getContext());
            final String text = tags.get(i);
            final int position = i;
            tv.setText(text);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(padH, padV, padH, padV);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(3 * density);
            bg.setStroke((int) density, 0xFFDDDDDD);
            tv.setBackground(bg);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectChildByPosition(position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tv, position, text);
                    }
                }
            });
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, margin, margin, margin);
            addView(tv, lp);
        }
        clearSelected();
    }

    public void setSelectChildByPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView child = (TextView) getChildAt(i);
            child.setSelected(i == position);
            child.setTextColor(i == position ? 0xFFFF6600 : Color.DKGRAY);
        }
    }

    public List<String> getAllSelectedTags() {
        List<String> selected = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.isSelected()) {
                selected.add(((TextView) child).getText().toString());
            }
        }
        return selected;
    }

    public void clearSelected() {
        setSelectChildByPosition(-1);
    }
}
