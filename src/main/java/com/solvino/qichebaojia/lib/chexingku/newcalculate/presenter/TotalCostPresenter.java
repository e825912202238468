/*
 * Shows the grand total of a car purchase calculation and links to a floor-price inquiry for the
 * chosen car model. The constructor relabels the total for loans, preBind wires the inquiry
 * button, and bind sums the model's amounts according to calcType.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.presenter;

import android.view.View;

import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.chexingku.calculate.CalcType;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.ClassifyTitleModel;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.view.TotalCostCompoundView;
import com.solvino.qichebaojia.lib.serials.askfloorprice.AskAboutFloorPriceActivity;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.solvino.qichebaojia.lib.utils.ToastUtils;

import java.text.NumberFormat;

public class TotalCostPresenter extends BasePresenter<TotalCostCompoundView, ClassifyTitleModel> {
    CalcType calcType;
    int carTypeId;
    
    public TotalCostPresenter(TotalCostCompoundView view, CalcType calcType, int carTypeId) {
        super(view);
        this.calcType = calcType;
        this.carTypeId = carTypeId;
        // Loan mode replaces the labels with the first-payment wording; other modes keep the
        // layout's text.
        if (CalcType.DAI_KUAN == calcType) {
            view.getTvTotal().setText("预计首次花费");
            view.getTvTotalDesc().setText("(裸车首付款 + 必要花费 + 商业保险)");
        }
    }
    
    @Override
    public void preBind() {
        super.preBind();
        view.getAskFlowPrice().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A carTypeId of zero or below means no car model is chosen, so a toast is shown
                // instead of opening the inquiry.
                if (carTypeId <= 0) {
                    ToastUtils.showToastOnce("请选择车型");
                } else {
                    // The statistics event name depends on calcType; any other type logs nothing
                    // but still opens the inquiry.
                    if (CalcType.QUAN_KUAN == calcType) {
                        StatisticsUtil.onEvent(v.getContext(), "购车计算全款买车点击询底价");
                    } else if (CalcType.DAI_KUAN == calcType) {
                        StatisticsUtil.onEvent(v.getContext(), "购车计算贷款买车点击询底价");
                    }
                    AskAboutFloorPriceActivity.launchCarType(view.getContext(), carTypeId);
                }
            }
        });
    }
    
    @Override
    public void bind(ClassifyTitleModel model) {
        if (null != model) {
            long totalCost = 0;
            // Loan: a 30000 down payment, 15000 loan required cost and 5000 insurance give 50000,
            // shown as 50,000 in an English locale; otherwise required cost, insurance and car
            // price are summed.
            if (calcType == CalcType.DAI_KUAN) {
                totalCost = model.getDownPaymentAmount() + model.getLoanMustCost() + model.getInsuranceAmount();
            } else {
                totalCost = model.getMustCost() + model.getInsuranceAmount() + model.getPrice();
            }
            
            if (view != null) {
                view.getTvTotalCost().setText(NumberFormat.getNumberInstance().format(totalCost));
            }
        }
    }
}
