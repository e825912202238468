package cn.callalin.android.select.car.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    private final SelectCar activity;

    BackClickListener(SelectCar activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
