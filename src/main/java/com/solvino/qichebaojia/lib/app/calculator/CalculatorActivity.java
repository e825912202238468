package com.solvino.qichebaojia.lib.app.calculator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvino.qichebaojia.lib.api.data.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.chexingku.calculate.CalcType;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.CalculateActivity;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.CarInfoModel;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;

import java.util.Map;

/**
 * 购车计算详情页: the cost breakdown (must costs, insurance, loan) of the car and price chosen on
 * the calculator's first page, on the full-payment or the loan tab. It is the library's purchase
 * calculator (CalculateActivity), opened with what that page collected.
 */
public class CalculatorActivity extends CalculateActivity implements UserBehaviorStatProviderA {

    /**
     * Opens the breakdown with the configured loan years (and down payment when none is given).
     */
    public static void launch(Context context, CarInfoModel carInfoModel, EntrancePageBase entrancePage, boolean isLoan,
                              CalculateConfigEntity.ItemOrRange downPayment) {
        launch(context, carInfoModel, entrancePage, isLoan, downPayment, 0, null, -1, -1);
    }

    /**
     * @param downPayment   chosen down-payment ratio (its value, e.g. 0.3), or null for the default
     * @param paybackPeriod loan years
     * The rate and the two tag positions are not carried: the calculator takes the rate of the
     * chosen years from its configuration and shows the chosen ratio and years itself.
     */
    public static void launch(Context context, CarInfoModel carInfoModel, EntrancePageBase entrancePage, boolean isLoan,
                              CalculateConfigEntity.ItemOrRange downPayment, int paybackPeriod,
                              CalculateConfigEntity.ItemOrRange rate, int selectedDownPaymentPosition, int selectedYearPosition) {
        Intent intent = new Intent(context, CalculatorActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle args = new Bundle();
        args.putInt("serialId", carInfoModel.getSerialId());
        args.putInt("carTypeId", carInfoModel.getCarTypeId());
        args.putString("serialName", carInfoModel.getSerialName());
        args.putString("carTypeName", carInfoModel.getCarTypeName());
        args.putLong("totalPrice", carInfoModel.getTotalPrice());
        args.putSerializable("calcType", isLoan ? CalcType.DAI_KUAN : CalcType.QUAN_KUAN);
        args.putInt("loanYear", paybackPeriod);
        if (downPayment != null) {
            args.putDouble("downPayment", downPayment.getValue());
        }
        args.putSerializable("entrance_page_protocol", entrancePage);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        return null;
    }

    @Override
    public Map<String, Object> getProperties() {
        return null;
    }

    @Override
    public String getPageId() {
        return null;
    }
}
