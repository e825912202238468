/*
 * Title bar that inflates a fixed layout holding a title, subtitle, left icon, indicator icon and
 * click area, and fills them from XML attributes. Each initView call discards the current children
 * and inflates a fresh copy from the stored fields, so changing hideRight rebuilds the whole bar.
 * Clicks on the click area reach one OnBarClickListener, with this bar as the parent.
 */
package cn.callalin.android.optimus.lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.optimuslib.R;

/**
 * 带标题、副标题和点击区域的标题栏
 */

public class SubjectTitleBar extends RelativeLayout implements View.OnClickListener{
    private View contentView;
    private View clickArea;
    private TextView titleView;
    private TextView subtitleView;
    private ImageView leftIconView;
    private ImageView indicatorIconView;
    private OnBarClickListener barClickListener;

    /**
     * Set only from XML attributes and applied again on each rebuild.
     */
    private Drawable leftDrawable;
    private Drawable indicatorDrawable;
    private String title;
    private String subTitle;
    /**
     * True hides the click area with GONE, which also removes its space from the layout.
     */
    private boolean hideRight;

    public void setHideRight(boolean hideRight) {
        this.hideRight = hideRight;
        // Rebuilds fully, so the title, subtitle and icons are reapplied from the stored fields.
        initView();
    }

    public interface OnBarClickListener{
        /**
         * parent is this bar, and clickView is the click area that received the click.
         */
        public void onBarClick(ViewGroup parent,View clickView);
    }

    public SubjectTitleBar(Context context) {
        // Without attributes, the bar shows the layout with an empty title and subtitle.
        super(context);
        initView();
    }

    public SubjectTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(attrs != null){
            // Attributes absent from XML give null drawables and strings, and false for hideRight.
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.optimuslib__SubjectTitleBar);
            leftDrawable = typedArray.getDrawable(R.styleable.optimuslib__SubjectTitleBar_barViw_leftImg);
            indicatorDrawable = typedArray.getDrawable(R.styleable.optimuslib__SubjectTitleBar_barViw_indicatorImg);
            title = typedArray.getString(R.styleable.optimuslib__SubjectTitleBar_barViw_titleInfo);
            subTitle = typedArray.getString(R.styleable.optimuslib__SubjectTitleBar_barViw_subTitleInfo);
            hideRight = typedArray.getBoolean(R.styleable.optimuslib__SubjectTitleBar_barViw_hideRight, false);
            typedArray.recycle();
            initView();
        }
    }

    private void initView() {
        // Clearing first keeps exactly one inflated copy as the only child.
        removeAllViews();

        // attachToRoot false builds layout params from this bar without adding the view; addView
        // below adds it.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.optimuslib__subject_title_bar, this, false);
        titleView = (TextView) contentView.findViewById(R.id.title);
        subtitleView = (TextView) contentView.findViewById(R.id.subtitle);
        leftIconView = (ImageView) contentView.findViewById(R.id.left_icon);
        indicatorIconView = (ImageView) contentView.findViewById(R.id.indicator_icon);
        clickArea = contentView.findViewById(R.id.click_area);

        titleView.setText(title);
        subtitleView.setText(subTitle);
        // A null drawable keeps whatever image the layout itself sets.
        if (leftDrawable != null) {
            leftIconView.setImageDrawable(leftDrawable);
        }
        if (indicatorDrawable != null) {
            indicatorIconView.setImageDrawable(indicatorDrawable);
        }
        clickArea.setVisibility(hideRight ? View.GONE : View.VISIBLE);
        // Only the click area gets a listener, so taps elsewhere on the bar do not reach
        // barClickListener.
        clickArea.setOnClickListener(this);
        addView(contentView);
    }

    @Override
    public void onClick(View v) {
        if (barClickListener != null) {
            barClickListener.onBarClick(this, v);
        }
    }

    public void setOnBarClickListener(OnBarClickListener barClickListener) {
        // Passing null removes the listener.
        this.barClickListener = barClickListener;
    }

}
