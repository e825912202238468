package cn.callalin.xiaomi.android.wz.activity;

import cn.callalin.android.weizhanglib.data.VehicleDataHelper;

/** Off the main thread: the violation's car as saved now (its insurance data may have changed). */
class ResumeTask implements Runnable {

    private final ViolationInfoActivity activity;

    ResumeTask(ViolationInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.vehicle = VehicleDataHelper.getVehicle(activity.city.getCarno(), activity.city.getCarType());
    }
}
