/*
 * Shows a cost category's first row: a title, an info text and a cost. The three texts can come
 * from XML attributes at inflation or be changed later through setters. Both paths skip empty
 * values, so the layout's default text stays visible.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

/**
 * 费用分类第一行
 */
public class CostClassifyListTitleView extends RelativeLayout {

    private TextView tvClassifyTitle;
    private TextView tvClassifyInfo;
    private TextView tvClassifyCost;

    private String classifyTitleStr;
    private String classifyInfoStr;
    private String classifyCostStr;

    /**
     * With no attributes, all three texts come from the inflated layout.
     */
    public CostClassifyListTitleView(Context context) {
        super(context);
        init(null);
    }

    public CostClassifyListTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // attachToRoot true puts the layout's views under this RelativeLayout, so the lookups
        // below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.bj__cxk_calculate_view_costclassifylisttitle, this, true);
        tvClassifyTitle = (TextView) findViewById(R.id.tvClassifyTitle);
        tvClassifyInfo = (TextView) findViewById(R.id.tvClassifyInfo);
        tvClassifyCost = (TextView) findViewById(R.id.tvClassifyCost);

        if (attrs != null) {
            final TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CostClassifyListTitleView);
            classifyTitleStr = array.getString(R.styleable.CostClassifyListTitleView_t_classifyTitle);
            classifyInfoStr = array.getString(R.styleable.CostClassifyListTitleView_t_classifyInfo);
            classifyCostStr = array.getString(R.styleable.CostClassifyListTitleView_t_classifyCost);

            if (!TextUtils.isEmpty(classifyTitleStr)) {
                tvClassifyTitle.setText(classifyTitleStr);
            }
            if (!TextUtils.isEmpty(classifyInfoStr)) {
                tvClassifyInfo.setText(classifyInfoStr);
            }
            if (!TextUtils.isEmpty(classifyCostStr)) {
                tvClassifyCost.setText(classifyCostStr);
            }
            // Recycled only after all three strings have been read, since a recycled TypedArray
            // must not be read again.
            array.recycle();
        }
    }

    public String getClassifyCostStr() {
        return classifyCostStr;
    }

    /**
     * The field is always updated, but an empty value leaves the old cost text on screen, so
     * getClassifyCostStr and the display can differ.
     */
    public void setClassifyCostStr(String classifyCostStr) {
        this.classifyCostStr = classifyCostStr;
        if (!TextUtils.isEmpty(this.classifyCostStr)) {
            tvClassifyCost.setText(this.classifyCostStr);
        }
    }

    public String getClassifyInfoStr() {
        return classifyInfoStr;
    }

    /**
     * Follows the same rule: the info text is stored even when empty but displayed only when
     * non-empty.
     */
    public void setClassifyInfoStr(String classifyInfoStr) {
        this.classifyInfoStr = classifyInfoStr;
        if (!TextUtils.isEmpty(this.classifyInfoStr)) {
            tvClassifyInfo.setText(this.classifyInfoStr);
        }
    }

    public String getClassifyTitleStr() {
        return classifyTitleStr;
    }

    /**
     * Follows the same rule for the title: an empty value is stored while the old title stays
     * shown.
     */
    public void setClassifyTitleStr(String classifyTitleStr) {
        this.classifyTitleStr = classifyTitleStr;
        if (!TextUtils.isEmpty(this.classifyTitleStr)) {
            tvClassifyTitle.setText(this.classifyTitleStr);
        }
    }

    /**
     * The getters return the views themselves, so callers can style or format them beyond setting
     * plain text.
     */
    public TextView getTvClassifyCost() {
        return tvClassifyCost;
    }

    public TextView getTvClassifyInfo() {
        return tvClassifyInfo;
    }

    public TextView getTvClassifyTitle() {
        return tvClassifyTitle;
    }
}
