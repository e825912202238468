/*
 * Shows three cost items: down payment, mandatory cost and insurance. preBind looks up their item
 * views inside the LinearLayout. The constructor hides the down-payment item in QUAN_KUAN mode and
 * shows it otherwise, and bind writes the model's amounts into the items as locale-grouped
 * numbers.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.presenter;

import android.view.View;
import android.widget.LinearLayout;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.chexingku.calculate.CalcType;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.ClassifyTitleModel;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.view.CostClassifyItemView;

import java.text.NumberFormat;

public class ClassifyTitleLlPresenter extends BasePresenter<LinearLayout, ClassifyTitleModel> {

    private CostClassifyItemView cciDownPayment ;
    private CostClassifyItemView cciMust ;
    private CostClassifyItemView cciInsurance ;

    private CalcType calcType ;

    public ClassifyTitleLlPresenter(LinearLayout view, CalcType calcType) {
        super(view);
        this.calcType = calcType;

        if (calcType.ordinal() == CalcType.QUAN_KUAN.ordinal()) {
            cciDownPayment.setVisibility(View.GONE);
        } else {
            cciDownPayment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void preBind() {
        super.preBind();
        if (view != null) {
            cciDownPayment = (CostClassifyItemView) view.findViewById(R.id.cciDownPayment) ;
            cciMust = (CostClassifyItemView) view.findViewById(R.id.cciMust) ;
            cciInsurance = (CostClassifyItemView) view.findViewById(R.id.cciInsurance) ;
        }
    }

    @Override
    public void bind(ClassifyTitleModel model) {
        if (model == null) {
            return ;
        }

        NumberFormat numberFormat = NumberFormat.getNumberInstance() ;
        // The down-payment amount is written even in QUAN_KUAN mode, where its item is hidden.
        cciDownPayment.setCostStr(numberFormat.format(model.getDownPaymentAmount()));
        // In DAI_KUAN mode the mandatory item shows loanMustCost and every other mode shows
        // mustCost; with comma grouping 12345 is written as "12,345".
        if (calcType.ordinal() == CalcType.DAI_KUAN.ordinal()) {
            cciMust.setCostStr(numberFormat.format(model.getLoanMustCost()));
        } else {
            cciMust.setCostStr(numberFormat.format(model.getMustCost()));
        }
        cciInsurance.setCostStr(numberFormat.format(model.getInsuranceAmount()));
    }
}
