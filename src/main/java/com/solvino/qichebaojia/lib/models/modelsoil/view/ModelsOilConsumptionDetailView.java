/*
 * Builds a compound view by inflating one layout resource into this LinearLayout and caching three
 * of its children, which callers reach through getters to fill in. All three constructors lead
 * into init, so the children are looked up whether the view is created from code or from XML.
 */
package com.solvino.qichebaojia.lib.models.modelsoil.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.chexingku.view.YouHaoScoreView;

public class ModelsOilConsumptionDetailView extends LinearLayout {

    LinearLayout llYouHaoXiangQing;// 用户油耗详情
    TextView tvUserCount;// 评价人数
    YouHaoScoreView youHaoScoreView;// 油耗评分

    public ModelsOilConsumptionDetailView(Context context) {
        this(context, null);
    }

    public ModelsOilConsumptionDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors reach this one with null attributes and a zero
     * default style.
     */
    public ModelsOilConsumptionDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.bj__cxk_cxing_oil_consumption_detail, this, true);

        // These lookups must follow the inflate call. An id missing from the layout leaves its
        // field null, and a different widget type under the id throws ClassCastException.
        llYouHaoXiangQing = (LinearLayout) findViewById(R.id.llYouHaoXiangQing);
        tvUserCount = (TextView) findViewById(R.id.tvUserCount);
        youHaoScoreView = (YouHaoScoreView) findViewById(R.id.youHaoScoreView);
    }

    public LinearLayout getLlYouHaoXiangQing() {
        return llYouHaoXiangQing;
    }

    public YouHaoScoreView getYouHaoScoreView() {
        return youHaoScoreView;
    }

    public TextView getTvUserCount() {
        return tvUserCount;
    }
}
