/*
 * Full-payment variant of the calculator fragment: it reports the full-payment calculation type,
 * has no middle view, and ignores the loan down payment result.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate;

import android.os.Bundle;
import android.view.View;

import com.solvino.qichebaojia.lib.chexingku.calculate.CalcType;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.LoanDownPaymentModel;

/**
 * @desc ：全款
 */
public class CalculateQuanKuanFragment extends CalculateParentFragment {
    /**
     * The given bundle becomes the fragment's arguments.
     */
    public static CalculateQuanKuanFragment newInstance(Bundle bundle) {
        CalculateQuanKuanFragment calculateQuanKuanFragment = new CalculateQuanKuanFragment();
        calculateQuanKuanFragment.setArguments(bundle);
        return calculateQuanKuanFragment;
    }

    /**
     * Left empty because a full-payment calculation has no down payment area to fill.
     */
    @Override
    protected void bindViewAndData(LoanDownPaymentModel loanDownModel) {

    }

    @Override
    protected View getMiddleView() {
        // Null, so the parent adds nothing to the middle area.
        return null;
    }

    @Override
    protected CalcType getCalcType() {
        // Also used to drop calculator events that carry another calculation type.
        return CalcType.QUAN_KUAN;
    }
}
