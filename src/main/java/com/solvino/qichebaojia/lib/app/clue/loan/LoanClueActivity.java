package com.solvino.qichebaojia.lib.app.clue.loan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;

/**
 * 申请贷款: opened from the calculator's loan page for the chosen series and car; shows which car
 * the loan is asked for.
 */
public class LoanClueActivity extends BaseActivity {
    private static final String EXTRA_SERIAL_ID = "serial_id";
    private static final String EXTRA_CAR_ID = "car_id";
    private static final String EXTRA_ENTRANCE_PAGE = "entrance_page_protocol";

    private long serialId;
    private long carId;

    public static void launch(Context context, long serialId, long carId, EntrancePageBase entrancePage) {
        Intent intent = new Intent(context, LoanClueActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_SERIAL_ID, serialId);
        intent.putExtra(EXTRA_CAR_ID, carId);
        intent.putExtra(EXTRA_ENTRANCE_PAGE, entrancePage);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__loan_clue_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        serialId = bundle.getLong(EXTRA_SERIAL_ID);
        carId = bundle.getLong(EXTRA_CAR_ID);
    }

    @Override
    protected boolean checkArguments() {
        return serialId > 0 && carId > 0;
    }

    @Override
    protected void initViews(Bundle bundle) {
        setTitle("申请贷款");
        ((TextView) findViewById(R.id.tv_loan_clue_car)).setText("车系 " + serialId + "，车型 " + carId);
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "贷款线索";
    }
}
