package cn.callalin.android.select.car.activity;

import android.app.Dialog;
import android.view.View;

import cn.callalin.android.select.car.model.CarModel;

/** Makes the series the main car (one at most). */
class ChiefClickListener implements View.OnClickListener {

    private final SelectCar activity;
    private final Dialog dialog;
    private final CarModel car;

    ChiefClickListener(SelectCar activity, View contentView, Dialog dialog, CarModel car) {
        this.activity = activity;
        this.dialog = dialog;
        this.car = car;
    }

    @Override
    public void onClick(View v) {
        if (activity.chiefCar != null) {
            activity.chiefCar.setStatus(CarModel.STATUS_NONE);
        }
        car.setStatus(CarModel.STATUS_CHIEF);
        activity.chiefCar = car;
        activity.carAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
