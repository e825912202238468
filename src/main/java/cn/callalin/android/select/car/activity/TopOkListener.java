package cn.callalin.android.select.car.activity;

import android.view.View;

/** 完成 on the brand step (mode 1100): the lists go back to the caller. */
class TopOkListener implements View.OnClickListener {

    private final SelectCar activity;

    TopOkListener(SelectCar activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SelectCarSteps.returnLists(activity);
    }
}
