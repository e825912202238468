/*
 * Provides one item for the flexible profile grid: an icon, a red dot and a label inflated from a
 * layout into this frame. The attribute constructor fills all three from the common styleable. The
 * plain constructor passes null attributes, leaving the layout defaults for code to change through
 * the getters.
 */
package cn.callalin.android.user.view.template;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.saturn.R;

/**
 * @function 个人信息页弹性item坑位
 * icon、红点、名称
 * <p></p>
 */
public class ProfileBlockFlexItem extends FrameLayout {
    private ImageView iconView;
    private ImageView redDotView;
    private TextView labelView;

    public ProfileBlockFlexItem(Context context) {
        super(context);

        init(null);
    }

    public ProfileBlockFlexItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Inflated without a parent, so its root's layout params are not applied; addView then
        // wraps it with default frame params.
        ViewGroup sg = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.user__template_profile_page_block_flex_item, null);
        iconView = (ImageView) sg.findViewById(R.id.template_iv_icon);
        redDotView = (ImageView) sg.findViewById(R.id.template_iv_red_dot);
        labelView = (TextView) sg.findViewById(R.id.template_tv_text);
        addView(sg);

        if (attrs != null) {
            // icon
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.User__Template_Common);
            // -1 marks an absent icon attribute, in which case the layout's own image is left in
            // place.
            int resId = array.getResourceId(R.styleable.User__Template_Common__icon, -1);
            if (resId != -1) {
                Drawable iconDrawable = getContext().getResources().getDrawable(resId);
                iconDrawable.setBounds(0,0,iconDrawable.getIntrinsicWidth(),iconDrawable.getIntrinsicHeight());
                iconView.setImageDrawable(iconDrawable);
            }
            // red dot
            redDotView.setVisibility(array.getBoolean(R.styleable.User__Template_Common__showRedDot, false)?
                    View.VISIBLE : View.INVISIBLE);
            // label
            labelView.setText(array.getString(R.styleable.User__Template_Common__label));
            // Recycled after all three reads; the array must not be used past this point.
            array.recycle();
        }
    }

    /**
     * Toggles the dot after construction; hidden uses INVISIBLE, matching the attribute path, so
     * the dot keeps its space.
     */
    public void setInfoIconRedDotVisible(boolean visible) {
        redDotView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public ImageView getIconView() {
        return iconView;
    }

    public ImageView getInfoIconRedDotView() {
        return redDotView;
    }

    public TextView getLabelView() {
        return labelView;
    }
}
