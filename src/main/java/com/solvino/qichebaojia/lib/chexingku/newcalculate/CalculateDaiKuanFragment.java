/*
 * Loan page of the calculator, built on the shared parent fragment. It supplies a loan-specific
 * middle view, inflated once, and reports DAI_KUAN as its type. Each LoanDownPaymentModel the
 * parent passes to bindViewAndData is forwarded to a DaikuanViewPresenter, which drives that
 * middle view.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.chexingku.calculate.CalcType;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.LoanDownPaymentModel;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.presenter.DaikuanViewPresenter;

public class CalculateDaiKuanFragment extends CalculateParentFragment {
    private DaikuanViewPresenter daikuanViewPresenter;
    private View middleView;

    public static CalculateDaiKuanFragment newInstance(Bundle extras) {
        CalculateDaiKuanFragment calculateDaiKuanFragment = new CalculateDaiKuanFragment();
        calculateDaiKuanFragment.setArguments(extras);
        return calculateDaiKuanFragment;
    }

    @Override
    public void initPresenters() {
        super.initPresenters();
        // Reads the field directly, so the view must already have been inflated through
        // getMiddleView before presenters are created.
        middleView.setVisibility(View.VISIBLE);
        daikuanViewPresenter = new DaikuanViewPresenter(middleView, CalcType.DAI_KUAN);
    }

    @Override
    protected View getMiddleView() {
        // Inflates on the first call and caches the result, so later calls return the same view
        // the presenter holds; no parent root is attached.
        if (middleView == null) {
            middleView = LayoutInflater.from(getContext())
                    .inflate(R.layout.bj__fragment_calculate_loan, null, false);
        }
        return middleView;
    }

    @Override
    protected CalcType getCalcType() {
        return CalcType.DAI_KUAN;
    }

    @Override
    protected void bindViewAndData(LoanDownPaymentModel loanDownPaymentModel) {
        // Relies on the presenter created in initPresenters, so it must run after that method.
        daikuanViewPresenter.bind(loanDownPaymentModel);
    }
}
