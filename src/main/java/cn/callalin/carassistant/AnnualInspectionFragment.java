package cn.callalin.carassistant;

import android.app.Activity;

import cn.callalin.carassistant.model.AnnualInspectionModel;

/**
 * 年检提醒页内容
 */
public class AnnualInspectionFragment extends RemindFragment {
    @Override
    protected String getRemindTitle() {
        return "\u8ddd\u79bb\u5e74\u68c0\u5230\u671f";
    }

    @Override
    protected long loadDate(String carNo) {
        AnnualInspectionModel model = CarInfoStore.getInstance().findAnnualInspection(carNo);
        return model == null ? 0 : model.getDate();
    }

    @Override
    protected void openEdit(Activity activity, int requestCode) {
        AnnualInspectionEditActivity.editForResult(activity, requestCode, carType, carNo);
    }
}
