package cn.callalin.android.saturn.api.data.form;

import java.io.Serializable;

import cn.callalin.android.saturn.api.data.topic.JalnoTor;
import cn.callalin.android.saturn.topic.ImageItem;

/**
 * A car attached to a topic: its serial id, name and logo.
 */
public class CarForm implements ImageItem, Serializable {
    private long carId;
    private String carName;
    private String carLogo;

    public CarForm() {
    }

    public CarForm(JalnoTor jalnoTor) {
        this.carId = jalnoTor.getCarId();
        this.carName = jalnoTor.getCarName();
        this.carLogo = jalnoTor.getCarLogo();
    }

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarLogo() {
        return carLogo;
    }

    public void setCarLogo(String carLogo) {
        this.carLogo = carLogo;
    }

    @Override
    public String getUrl() {
        return carLogo;
    }
}
