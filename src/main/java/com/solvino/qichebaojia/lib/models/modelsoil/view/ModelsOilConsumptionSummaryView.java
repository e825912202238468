/*
 * Inflates one layout resource into this LinearLayout, looks up eighteen child views from it in
 * init and exposes each through a getter, so a caller can set text or images without searching the
 * tree itself. The view keeps nothing beyond these references. Every value it shows comes from
 * whoever fetches these children. All constructors reach init, so the lookups have run before any
 * getter can be called.
 */
package com.solvino.qichebaojia.lib.models.modelsoil.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

public class ModelsOilConsumptionSummaryView extends LinearLayout {

    /**
     * Fields have package access, so other classes in this package can read them directly as well
     * as through the getters. Each is null until init runs and stays null if the layout lacks its
     * id.
     */
    TextView tvShiCeYouDianHao;// 实测油电耗
    TextView tvGxbShiCeYouDianHao;// 工信部实测油耗
    TextView tvShiJiaoYouDianHao;// 市郊油电耗
    TextView tvYouDianUnit;// 油电耗单位

    TextView tvWyCount;// 网友人数
    TextView tvZongHeYouDianHao;// 综合油耗

    TextView tvYouDianDes2;
    LinearLayout llDianHaoDetail;// 电耗详情

    TextView tvYouDianHao;
    TextView tvShiQuYouDianHao;// 市区油耗

    LinearLayout llYouHaoDetail;// 油耗详情
    TextView tvWypjYouDianHao;// 网友平均油耗

    TextView tvDianChiRongLiang;// 电池容量
    TextView tvYouDianHuaFei;// 油电花费

    ImageView ivYouDian;

    TextView tvXuHangLiCeng;// 续航里程
    TextView tvCongDianShiJian;// 慢充时间
    TextView tvKuaiCongShiJian;// 快充时间

    public ModelsOilConsumptionSummaryView(Context context) {
        this(context, null);
    }

    public ModelsOilConsumptionSummaryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructors chain one to the next, the shorter ones supplying null attributes and a zero
     * default style, so init runs exactly once per instance whichever constructor is used.
     */
    public ModelsOilConsumptionSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * attrs and defStyleAttr are accepted but not read here. Styling comes from the superclass
     * call and the inflated layout.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflating with attachToRoot true must happen first, because findViewById searches this
        // view's children, which exist only after this call.
        LayoutInflater.from(context).inflate(R.layout.bj__cxk_cxing_oil_consumption_summary, this, true);

        // Each cast assumes the layout declares that id with a matching widget type. A different
        // type throws ClassCastException during construction.
        tvShiCeYouDianHao = (TextView) findViewById(R.id.tvShiCeYouDianHao);
        tvGxbShiCeYouDianHao = (TextView) findViewById(R.id.tvGxbShiCeYouDianHao);
        tvShiJiaoYouDianHao = (TextView) findViewById(R.id.tvShiJiaoYouDianHao);
        tvYouDianUnit = (TextView) findViewById(R.id.tvYouDianUnit);
        tvWyCount = (TextView) findViewById(R.id.tvWyCount);
        tvZongHeYouDianHao = (TextView) findViewById(R.id.tvZongHeYouDianHao);
        tvYouDianDes2 = (TextView) findViewById(R.id.tvYouDianDes2);
        llDianHaoDetail = (LinearLayout) findViewById(R.id.llDianHaoDetail);
        tvYouDianHao = (TextView) findViewById(R.id.tvYouDianHao);
        tvShiQuYouDianHao = (TextView) findViewById(R.id.tvShiQuYouDianHao);
        llYouHaoDetail = (LinearLayout) findViewById(R.id.llYouHaoDetail);
        tvWypjYouDianHao = (TextView) findViewById(R.id.tvWypjYouDianHao);
        tvDianChiRongLiang = (TextView) findViewById(R.id.tvDianChiRongLiang);
        tvYouDianHuaFei = (TextView) findViewById(R.id.tvYouDianHuaFei);
        ivYouDian = (ImageView) findViewById(R.id.ivYouDian);
        tvXuHangLiCeng = (TextView) findViewById(R.id.tvXuHangLiCeng);
        tvCongDianShiJian = (TextView) findViewById(R.id.tvCongDianShiJian);
        tvKuaiCongShiJian = (TextView) findViewById(R.id.tvKuaiCongShiJian);
    }

    /**
     * Getters return the child views themselves, so changes made through them apply directly to
     * what this view displays.
     */
    public ImageView getIvYouDian() {
        return ivYouDian;
    }

    public TextView getTvYouDianHao() {
        return tvYouDianHao;
    }

    public TextView getTvYouDianUnit() {
        return tvYouDianUnit;
    }

    public TextView getTvWypjYouDianHao() {
        return tvWypjYouDianHao;
    }

    public TextView getTvWyCount() {
        return tvWyCount;
    }

    public TextView getTvYouDianHuaFei() {
        return tvYouDianHuaFei;
    }

    public TextView getTvYouDianDes2() {
        return tvYouDianDes2;
    }

    public LinearLayout getLlYouHaoDetail() {
        return llYouHaoDetail;
    }

    public TextView getTvShiCeYouDianHao() {
        return tvShiCeYouDianHao;
    }

    public TextView getTvShiJiaoYouDianHao() {
        return tvShiJiaoYouDianHao;
    }

    public TextView getTvShiQuYouDianHao() {
        return tvShiQuYouDianHao;
    }

    public TextView getTvZongHeYouDianHao() {
        return tvZongHeYouDianHao;
    }

    public TextView getTvGxbShiCeYouDianHao() {
        return tvGxbShiCeYouDianHao;
    }

    public LinearLayout getLlDianHaoDetail() {
        return llDianHaoDetail;
    }

    public TextView getTvDianChiRongLiang() {
        return tvDianChiRongLiang;
    }

    public TextView getTvXuHangLiCeng() {
        return tvXuHangLiCeng;
    }

    public TextView getTvCongDianShiJian() {
        return tvCongDianShiJian;
    }

    public TextView getTvKuaiCongShiJian() {
        return tvKuaiCongShiJian;
    }
}
