/*
 * A cost-category item that inflates a layout with a cost text and a name text. When XML
 * attributes are present it fills both texts from them and can place a drawable to the right of
 * the name. Setters update both the stored string and the text on screen.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;

import com.solvino.qichebaojia.lib.R;

/**
 * 费用分类-第二行
 */
public class CostClassifyItemView extends LinearLayout {
    private TextView tvClassifyCost;
    private TextView tvClassifyName;
    private String costStr;
    private String nameStr;
    private Drawable drawableRight;


    /**
     * Created from code there are no attributes, so both texts keep whatever the inflated layout
     * provides.
     */
    public CostClassifyItemView(Context context) {
        super(context);
        init(null);
    }

    public CostClassifyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.bj__cxk_calculate_view_classifyitem, this, true);
        tvClassifyCost = (TextView) findViewById(R.id.tvClassifyCost);
        tvClassifyName = (TextView) findViewById(R.id.tvClassifyName);

        if (attrs != null) {
            final TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CostClassifyItemView);
            if (array != null) {
                costStr = array.getString(R.styleable.CostClassifyItemView_classifyCost);
                nameStr = array.getString(R.styleable.CostClassifyItemView_classifyName);
                drawableRight = array.getDrawable(R.styleable.CostClassifyItemView_classifyDrawableRight);

                // A missing or empty attribute leaves the layout's default text in place instead
                // of blanking it.
                if (!TextUtils.isEmpty(costStr)) {
                    tvClassifyCost.setText(costStr);
                }
                if (!TextUtils.isEmpty(nameStr)) {
                    tvClassifyName.setText(nameStr);
                }
                if (null != drawableRight) {
                    // setCompoundDrawables draws with the drawable's own bounds, so they are first
                    // set to its intrinsic size; without this the bounds would be empty and
                    // nothing would show.
                    drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
                    tvClassifyName.setCompoundDrawables(null, null, drawableRight, null);
                    // The gap of 4 is in dp and is converted to pixels for the current screen
                    // density.
                    tvClassifyName.setCompoundDrawablePadding(DisplayUtils.dip2px(4.0F));
                }
                // A TypedArray must be recycled once its values have been read.
                array.recycle();
            }
        }
    }

    public TextView getTvClassifyCost() {
        return tvClassifyCost;
    }

    public TextView getTvClassifyName() {
        return tvClassifyName;
    }

    public String getCostStr() {
        return costStr;
    }

    /**
     * An empty or null value is still stored and returned by getCostStr, but the previously shown
     * text stays on screen.
     */
    public void setCostStr(String costStr) {
        this.costStr = costStr;
        if (!TextUtils.isEmpty(this.costStr)) {
            tvClassifyCost.setText(this.costStr);
        }
    }

    public String getNameStr() {
        return nameStr;
    }

    public void setNameStr(String nameStr) {
        this.nameStr = nameStr;
        if (!TextUtils.isEmpty(this.nameStr)) {
            tvClassifyName.setText(nameStr);
        }
    }
}
