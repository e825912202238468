package cn.callalin.carassistant.model;

/**
 * 车险提醒：某号牌的车险到期日期（毫秒）
 */
public class CarInsuranceModel {
    private final String carNo;
    private final long date;

    public CarInsuranceModel(String carNo, long date) {
        this.carNo = carNo;
        this.date = date;
    }

    public String getCarNo() {
        return carNo;
    }

    public long getDate() {
        return date;
    }
}
