package com.solvino.qichebaojia.lib.app.calculator.view;

import com.solvino.qichebaojia.lib.api.data.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.api.data.CalculatorRelateParamEntity;
import com.solvino.qichebaojia.lib.app.base.IBaseView;

/**
 * Calculator page fed by CalculatorPresenter: the calculator configuration (down-payment ratios,
 * payback years, rates, ...) and a car's tax-related parameters.
 */
public interface ICalculatorView extends IBaseView {
    void onGetCalculatorConfigData(CalculateConfigEntity calculateConfigEntity);

    void onGetZentaLiaData(CalculatorRelateParamEntity calculatorRelateParamEntity);

    void onGetZentaLiaDataError(int errorCode, String msg);
}
