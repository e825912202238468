package cn.callalin.carassistant.model;

/**
 * 年检提醒：某号牌的年检到期日期（毫秒）
 */
public class AnnualInspectionModel {
    private final String carNo;
    private final long date;

    public AnnualInspectionModel(String carNo, long date) {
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
