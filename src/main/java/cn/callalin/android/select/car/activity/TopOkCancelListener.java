package cn.callalin.android.select.car.activity;

import android.view.View;

/** 完成 on the series step (mode 1100): the lists go back to the brand step. */
class TopOkCancelListener implements View.OnClickListener {

    private final SelectCar activity;

    TopOkCancelListener(SelectCar activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SelectCarSteps.returnLists(activity);
    }
}
