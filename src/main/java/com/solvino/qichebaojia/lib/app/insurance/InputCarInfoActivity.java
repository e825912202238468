package com.solvino.qichebaojia.lib.app.insurance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;

/**
 * 低价车险: opened from the calculator's full-payment page with the chosen car; shows the car the
 * insurance is asked for (series, year, car name).
 */
public class InputCarInfoActivity extends BaseActivity {
    private static final String EXTRA_CAR = "car";

    private CarEntity car;

    public static void launch(Context context, CarEntity car) {
        Intent intent = new Intent(context, InputCarInfoActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_CAR, car);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__input_car_info_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        car = (CarEntity) bundle.getSerializable(EXTRA_CAR);
    }

    @Override
    protected boolean checkArguments() {
        return car != null;
    }

    @Override
    protected void initViews(Bundle bundle) {
        setTitle("低价车险");
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(car.getSerialName())) {
            sb.append(car.getSerialName()).append(' ');
        }
        if (!TextUtils.isEmpty(car.getYear())) {
            sb.append(car.getYear()).append("款 ");
        }
        sb.append(car.getName());
        ((TextView) findViewById(R.id.tv_input_car_info_car)).setText(sb.toString());
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "填写车辆信息";
    }
}
