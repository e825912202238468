/*
 * Builds one row of an edit page by inflating a fixed layout into this frame and styling its
 * label, value text, right arrow and two alternative divider lines from XML attributes. Attributes
 * are read once, in the constructor, so later changes go through the getters, which return the
 * inflated child views directly. Clicks and the enabled state both apply to the inflated content
 * rather than to this frame.
 */
package cn.callalin.android.user.view.template;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.saturn.R;

/**
 * @function 编辑页面样式项
 *
 * User__Template_Common
 *            label   标签
 *            text    文字
 *            showSplit   是否显示分割线
 * User__Template_EditPage_LineView
 *            enable      是否可点击
 *            showArrow   是否显示箭头
 *            splitType   分割线长度 1:较短 其他:较长
 *
 */
public class EditLineView extends FrameLayout {
    private ViewGroup contentView;
    private TextView labelView;
    private ImageView arrowView;
    private TextView valueView;
    private View splitShortView;
    private View splitFullView;

    public EditLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflated with a null parent, so the layout root's own layout params are dropped and
        // addView gives it default frame params.
        contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.user__template_edit_page_line_view, null);
        addView(contentView);

        labelView = (TextView) contentView.findViewById(R.id.user_edit_label);
        valueView = (TextView) contentView.findViewById(R.id.user_edit_value);

        arrowView = (ImageView) contentView.findViewById(R.id.arrow_right);

        splitShortView = contentView.findViewById(R.id.user__edit_split_short);
        splitFullView = contentView.findViewById(R.id.user__edit_split_full);

        // 应用属性
        if(attrs != null) {
            // Two styleables are read in turn, and each TypedArray is recycled before the next is
            // obtained; showSplit is kept in a local so it outlives the first recycle.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.User__Template_Common);
            labelView.setText(array.getString(R.styleable.User__Template_Common__label));
            valueView.setText(array.getString(R.styleable.User__Template_Common__text));
            // Dividers default to shown when the attribute is absent.
            boolean showSplit = array.getBoolean(R.styleable.User__Template_Common__showSplit, true);
            array.recycle();

            array = context.obtainStyledAttributes(attrs, R.styleable.User__Template_EditPage_LineView);
            // The arrow defaults to hidden, and INVISIBLE rather than GONE keeps its layout space.
            arrowView.setVisibility(array.getBoolean(R.styleable.User__Template_EditPage_LineView__showArrow, false) ?
                    View.VISIBLE : View.INVISIBLE);
            // Set on the inflated content, the same view that receives click listeners; it
            // defaults to true.
            contentView.setEnabled(array.getBoolean(R.styleable.User__Template_EditPage_LineView__enable, true));

            int splitVisible = showSplit?
                    View.VISIBLE : View.INVISIBLE;
            // With dividers shown, exactly one of the two is visible: splitType 1, the default,
            // shows the short one, and any other value such as 2 shows the full-width one.
            if(splitVisible == View.VISIBLE) {
                int splitType = array.getInt(R.styleable.User__Template_EditPage_LineView__splitType, 1);
                if(splitType == 1) {
                    splitShortView.setVisibility(View.VISIBLE);
                    splitFullView.setVisibility(View.INVISIBLE);
                } else {
                    splitShortView.setVisibility(View.INVISIBLE);
                    splitFullView.setVisibility(View.VISIBLE);
                }
            } else {
                // Hidden dividers use INVISIBLE, so both still reserve their space.
                splitShortView.setVisibility(splitVisible);
                splitFullView.setVisibility(splitVisible);
            }
            array.recycle();
        }
    }

    /**
     * Overridden so listeners attach to the inflated content instead of this wrapper frame, the
     * view whose enabled state was set from attributes.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        contentView.setOnClickListener(listener);
    }

    public TextView getLabelView() {
        return labelView;
    }

    public ImageView getArrowView() {
        return arrowView;
    }

    public TextView getValueView() {
        return valueView;
    }

    public View getSplitShortView() {
        return splitShortView;
    }

    public View getSplitFullView() {
        return splitFullView;
    }
}
