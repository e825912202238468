package cn.callalin.android.saturn.core.topic.report.model;

import cn.callalin.android.saturn.core.db.entity.ReportTopicExtraEntity;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 提车作业的车型与裸车价
 */
public class ReportItemsFormModel implements BaseModel {
    private String carName;
    private String price;

    public ReportItemsFormModel(ReportTopicExtraEntity entity) {
        if (entity != null) {
            carName = entity.getCarName();
            price = entity.getPrice();
        }
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
