/*
 * Fills the summary panel from the car's detail entity and picks the electric or fuel layout by
 * its isElectric flag. The detail is converted once into a fastjson JSONObject so the two row
 * builders can look up fields by property name. The headline value, its unit and the labels come
 * from static helpers on SerialOilConsumptionFragment, followed by user count and price.
 */
package com.solvino.qichebaojia.lib.models.modelsoil.presenter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import cn.callalin.android.core.utils.DisplayUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CarFuelDetailEntity;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.models.modelsoil.model.ModelsOilConsumptionModel;
import com.solvino.qichebaojia.lib.models.modelsoil.view.ModelsOilConsumptionSummaryView;
import com.solvino.qichebaojia.lib.serials.SerialOilConsumptionFragment;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.math.BigDecimal;

public class ModelsOilConsumptionSummaryPresenter extends BasePresenter<ModelsOilConsumptionSummaryView, ModelsOilConsumptionModel> {
    private boolean isElectric;

    public ModelsOilConsumptionSummaryPresenter(ModelsOilConsumptionSummaryView view) {
        super(view);
    }

    @Override
    public void bind(ModelsOilConsumptionModel model) {
        CarFuelDetailEntity detail = model.getCarFuelDetailResultEntity().getDetail();
        // This JSON form is shared by every lookup below, including the headline value helper.
        JSONObject jsonObject = (JSONObject) JSON.toJSON(detail);
        isElectric = detail.getIsElectric();
        // Only one of the two detail sections is made visible. The other is not touched and keeps
        // its layout visibility.
        if (isElectric) {
            view.getIvYouDian().setImageResource(R.drawable.bj__ic_dian);
            view.getLlDianHaoDetail().setVisibility(View.VISIBLE);
            view.getTvDianChiRongLiang().setText(displayDianHaoDetailString("电池容量 ", jsonObject, "batteryCapacity", "kWh"));
            view.getTvXuHangLiCeng().setText(displayDianHaoDetailString("续航里程 ", jsonObject, "batteryRange", "km"));
            view.getTvCongDianShiJian().setText(displayDianHaoDetailString("充电时间 ", jsonObject, "rechargeTime", "分钟"));
            view.getTvKuaiCongShiJian().setText(displayDianHaoDetailString("快充时间 ", jsonObject, "fastChargeTime", "分钟"));
        } else {
            view.getIvYouDian().setImageResource(R.drawable.bj__ic_you);
            view.getLlYouHaoDetail().setVisibility(View.VISIBLE);
            view.getTvShiCeYouDianHao().setText(displayYouHaoDetailString("实测油耗 ", jsonObject, "withFuel", isElectric));
            view.getTvShiJiaoYouDianHao().setText(displayYouHaoDetailString("市郊油耗 ", jsonObject, "outskirtsFuel", isElectric));
            view.getTvShiQuYouDianHao().setText(displayYouHaoDetailString("市区油耗 ", jsonObject, "townFuel", isElectric));
            view.getTvZongHeYouDianHao().setText(displayYouHaoDetailString("综合油耗 ", jsonObject, "combinedFuelConsumption", isElectric));
            view.getTvGxbShiCeYouDianHao().setText(displayYouHaoDetailString("工信部油耗 ", jsonObject, "ministryFuel", isElectric));
        }
        view.getTvYouDianHao().setText(SerialOilConsumptionFragment.getYouDianHaoValue(isElectric, jsonObject, "--"));
        view.getTvYouDianUnit().setText(SerialOilConsumptionFragment.getYouDianHaoUnit(isElectric));

        view.getTvWypjYouDianHao().setText("网友平均" + SerialOilConsumptionFragment.getYouDianHaoDesc(isElectric));
        view.getTvWyCount().setText("已统计" + detail.getUserFuelCount() + "人");

        String price = "" + detail.getPrice();
        if (Utils.isNullOrEmpty(price)) {
            view.getTvYouDianHuaFei().setText("--");
        } else {
            // BigDecimal parses the text and intValue truncates toward zero, so "12.8" shows 12.
            view.getTvYouDianHuaFei().setText("" + new BigDecimal(price).intValue());
        }

        view.getTvYouDianDes2().setText(SerialOilConsumptionFragment.getYouDianHaoDesc2(isElectric));
    }

    /**
     * Builds "prefix value suffix" for one electric row and shrinks the suffix to 12dp. The value
     * is kept only if it parses as a float and isn't "0.0"; otherwise "--" takes its place.
     * batteryRange "400" gives "续航里程 400km", while "0.0" or "abc" gives "续航里程 --km".
     */
    private SpannableStringBuilder displayDianHaoDetailString(String prefix, JSONObject detail, String property, String suffix) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(prefix);
        String value = detail.getString(property);
        try {
            // Parsing only checks the text, and its result is dropped. A null value also throws
            // here, becomes an empty string and falls to the "--" branch.
            Float.parseFloat(value);
        } catch (Exception e) {
            value = "";
        }
        AbsoluteSizeSpan absoluteSizeSpan12sp = new AbsoluteSizeSpan(DisplayUtils.dip2px(12.0F));
        // Only the exact text "0.0" counts as zero, so "0" or "0.00" still show as given.
        if (!Utils.isNullOrEmpty(value) && !"0.0".equals(value.trim())) {
            ssb.append(value);
        } else {
            ssb.append("--");
        }
        // start is taken after the value is appended, so only the suffix gets the 12dp span.
        int start = ssb.length();
        ssb.append(suffix);
        ssb.setSpan(absoluteSizeSpan12sp, start, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Fuel counterpart of the electric row builder, with the same check and "--" fallback. The
     * unit comes from getYouDianHaoUnit, and the span starts before the value, so value and unit
     * together get 16dp while the prefix keeps its default size.
     */
    private SpannableStringBuilder displayYouHaoDetailString(String prefix, JSONObject detail, String property, boolean isElectric) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(prefix);
        String value = detail.getString(property);
        try {
            Float.parseFloat(value);
        } catch (Exception e) {
            value = "";
        }
        AbsoluteSizeSpan unitSpan = new AbsoluteSizeSpan(DisplayUtils.dip2px(16.0F));
        int start = ssb.length();
        if (!Utils.isNullOrEmpty(value) && !"0.0".equals(value.trim())) {
            ssb.append(value);
        } else {
            ssb.append("--");
        }
        ssb.append(SerialOilConsumptionFragment.getYouDianHaoUnit(isElectric));
        ssb.setSpan(unitSpan, start, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    // getter
    // ====================================

    public ModelsOilConsumptionSummaryView getView() {
        return view;
    }
}
