package cn.callalin.carassistant.fragment;

import android.app.Activity;

import cn.callalin.carassistant.CarInfoStore;
import cn.callalin.carassistant.RemindFragment;
import cn.callalin.carassistant.activity.CarInsuranceEditActivity;
import cn.callalin.carassistant.model.CarInsuranceModel;

/**
 * 保险提醒页内容
 */
public class CarInsuranceFragment extends RemindFragment {
    @Override
    protected String getRemindTitle() {
        return "\u8ddd\u79bb\u8f66\u9669\u5230\u671f";
    }

    @Override
    protected long loadDate(String carNo) {
        CarInsuranceModel model = CarInfoStore.getInstance().findCarInsurance(carNo);
        return model == null ? 0 : model.getDate();
    }

    @Override
    protected void openEdit(Activity activity, int requestCode) {
        CarInsuranceEditActivity.editForResult(activity, requestCode, carNo, carType);
    }
}
