package cn.callalin.android.select.car.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import cn.callalin.android.select.car.model.CarModel;

class DrivedClickListener implements View.OnClickListener {

    private final SelectCar activity;
    private final CarModel car;
    private final Dialog dialog;

    DrivedClickListener(SelectCar activity, CarModel car, Button drived, Button have, Dialog dialog) {
        this.activity = activity;
        this.car = car;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SelectCarSteps.mark(activity, car, CarModel.STATUS_DRIVED);
        dialog.dismiss();
    }
}
