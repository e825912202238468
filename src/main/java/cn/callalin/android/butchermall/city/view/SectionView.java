/*
 * A plain TextView styled entirely in code as a section header. It is full width and 30dp tall,
 * with 12dp side padding and vertically centred 14dp text in a fixed colour on a fixed background
 * colour.
 */
package cn.callalin.android.butchermall.city.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.tufumall.lib.R;

public class SectionView extends TextView {

    public SectionView(Context context) {
        this(context, null);
    }

    public SectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(30)));
        int padding = DisplayUtils.dipToPx(12);
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER_VERTICAL);

        setTextColor(getResources().getColorStateList(R.color.tufu__black));
        setBackgroundResource(R.color.tufu__white_four);
        // The size is given in dip rather than sp, so the header text does not grow or shrink with
        // the system font scale.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
    }

    /**
     * Returns this view itself, which gives callers the header as a TextView for setting its
     * title.
     */
    public TextView getSectionTitle() {
        return this;
    }
}
