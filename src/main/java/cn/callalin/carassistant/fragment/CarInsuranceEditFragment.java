package cn.callalin.carassistant.fragment;

import android.app.Activity;

import cn.callalin.carassistant.CarInfoStore;
import cn.callalin.carassistant.RemindEditFragment;
import cn.callalin.carassistant.activity.CarInsuranceActivity;
import cn.callalin.carassistant.model.CarInsuranceModel;

/**
 * 编辑车险资料
 */
public class CarInsuranceEditFragment extends RemindEditFragment {
    @Override
    protected String getDateLabel() {
        return "\u8f66\u9669\u5230\u671f\u65e5\u671f";
    }

    @Override
    protected String getAddKey() {
        return "launch_add";
    }

    @Override
    protected long loadDate(String carNo) {
        CarInsuranceModel model = CarInfoStore.getInstance().findCarInsurance(carNo);
        return model == null ? 0 : model.getDate();
    }

    @Override
    protected void saveDate(String carNo, long date) {
        CarInfoStore.getInstance().saveCarInsurance(new CarInsuranceModel(carNo, date));
    }

    @Override
    protected void openRemind(Activity activity) {
        CarInsuranceActivity.open(activity, carNo, carType);
    }
}
