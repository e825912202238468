package cn.callalin.carassistant;

import android.app.Activity;

import cn.callalin.carassistant.model.AnnualInspectionModel;

/**
 * 编辑年检资料
 */
public class AnnualInspectionEditFragment extends RemindEditFragment {
    @Override
    protected String getDateLabel() {
        return "\u5e74\u68c0\u5230\u671f\u65e5\u671f";
    }

    @Override
    protected String getAddKey() {
        return "launch_for_add";
    }

    @Override
    protected long loadDate(String carNo) {
        AnnualInspectionModel model = CarInfoStore.getInstance().findAnnualInspection(carNo);
        return model == null ? 0 : model.getDate();
    }

    @Override
    protected void saveDate(String carNo, long date) {
        CarInfoStore.getInstance().saveAnnualInspection(new AnnualInspectionModel(carNo, date));
    }

    @Override
    protected void openRemind(Activity activity) {
        AnnualInspectionActivity.open(activity, carNo, carType);
    }
}
