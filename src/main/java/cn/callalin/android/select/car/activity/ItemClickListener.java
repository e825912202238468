package cn.callalin.android.select.car.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.select.car.model.CarModel;

/**
 * A brand before the last step opens its series; a pick at the last step is the result. In mode
 * 1100 a series row opens the have/drived/interested/chief choice instead.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

    private final SelectCar activity;

    ItemClickListener(SelectCar activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CarModel car = (CarModel) activity.carList.get(position);
        if (activity.stepIndex < activity.maxStep) {
            SelectCarSteps.openNextStep(activity, car);
        } else if (activity.selectType == 1100) {
            activity.showCarPopup(position, null, null);
        } else {
            SelectCarSteps.returnCar(activity, car);
        }
    }
}
