package cn.callalin.calmetec.weizhang.mvp.presenter;

import android.view.View;

/**
 * Opens the insurance calculator for the bound vehicle.
 */
class CalculationClickListener implements View.OnClickListener {

    private final WeiZhangCheXianPresenter presenter;

    CalculationClickListener(WeiZhangCheXianPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.openCalculator();
    }
}
