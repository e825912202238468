package cn.callalin.android.select.car.activity;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.select.car.model.CarModel;

/**
 * The picker's moves: the next step for a brand (result request 1234) and the picked car as
 * result ("__select_car_brand__"); in mode 1100 the four lists go along and come back.
 */
final class SelectCarSteps {

    private SelectCarSteps() {
    }

    static void openNextStep(SelectCar activity, CarModel brand) {
        activity.carLogoPath = brand.getImagePath();
        Intent intent = new Intent(activity, SelectCar.class);
        intent.putExtra("__step__", activity.stepIndex + 1);
        intent.putExtra("__max_step__", activity.maxStep);
        intent.putExtra("_key__", brand.getId());
        intent.putExtra("__title__", brand.getName());
        intent.putExtra("car_logo", activity.showCarLogo);
        intent.putExtra("select_type__", activity.selectType);
        putLists(activity, intent);
        activity.startActivityForResult(intent, 1234);
    }

    static void returnCar(SelectCar activity, CarModel car) {
        Intent data = new Intent();
        data.putExtra("__select_car_brand__", car);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    static void returnLists(SelectCar activity) {
        Intent data = new Intent();
        putLists(activity, data);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    private static void putLists(SelectCar activity, Intent intent) {
        if (activity.selectType == 1100) {
            intent.putExtra("have_data", activity.haveList);
            intent.putExtra("drive_data", activity.driveList);
            intent.putExtra("interested_data", activity.interestedList);
            intent.putExtra("chief_data", activity.chiefCar);
        }
    }

    /** Puts the series into the list of its new status only. */
    static void mark(SelectCar activity, CarModel car, int status) {
        activity.haveList.remove(car);
        activity.driveList.remove(car);
        activity.interestedList.remove(car);
        if (car.equals(activity.chiefCar)) {
            activity.chiefCar = null;
        }
        car.setStatus(status);
        if (status == CarModel.STATUS_HAVE) {
            activity.haveList.add(car);
        } else if (status == CarModel.STATUS_DRIVED) {
            activity.driveList.add(car);
        } else if (status == CarModel.STATUS_INTERESTED) {
            activity.interestedList.add(car);
        }
        activity.carAdapter.notifyDataSetChanged();
    }
}
