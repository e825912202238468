package cn.callalin.carassistant;

import cn.callalin.carassistant.model.AnnualInspectionModel;
import cn.callalin.carassistant.model.CarInsuranceModel;
import cn.callalin.calmetec.utils.CalmetecPrefs;

/**
 * 车险/年检提醒资料，按号牌保存在 CalmetecPrefs 中；未保存时返回 null。
 */
public class CarInfoStore {
    private static final CarInfoStore INSTANCE = new CarInfoStore();

    public static CarInfoStore getInstance() {
        return INSTANCE;
    }

    public CarInsuranceModel findCarInsurance(String carNo) {
        long date = CalmetecPrefs.getCarInsuranceRemind(carNo);
        return date > 0 ? new CarInsuranceModel(carNo, date) : null;
    }

    public void saveCarInsurance(CarInsuranceModel model) {
        CalmetecPrefs.setCarInsuranceRemind(model.getCarNo(), model.getDate());
    }

    public AnnualInspectionModel findAnnualInspection(String carNo) {
        long date = CalmetecPrefs.getAnnualInspectionRemind(carNo);
        return date > 0 ? new AnnualInspectionModel(carNo, date) : null;
    }

    public void saveAnnualInspection(AnnualInspectionModel model) {
        CalmetecPrefs.setAnnualInspectionRemind(model.getCarNo(), model.getDate());
    }
}
