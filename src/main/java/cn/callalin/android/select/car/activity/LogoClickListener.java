package cn.callalin.android.select.car.activity;

import android.view.View;

import cn.callalin.android.select.car.model.CarModel;

/** A hot brand's logo opens the brand's series, as a tap on the brand in the list does. */
class LogoClickListener implements View.OnClickListener {

    private final SelectCar activity;
    private final CarModel brand;

    LogoClickListener(SelectCar activity, CarModel brand) {
        this.activity = activity;
        this.brand = brand;
    }

    @Override
    public void onClick(View v) {
        SelectCarSteps.openNextStep(activity, brand);
    }
}
