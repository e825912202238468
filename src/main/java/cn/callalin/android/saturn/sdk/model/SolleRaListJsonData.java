package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

/**
 * 一辆已认证的车：品牌标志
 */
public class SolleRaListJsonData implements Serializable {

    private String carBrandLogo;

    public String getCarBrandLogo() {
        return carBrandLogo;
    }

    public void setCarBrandLogo(String carBrandLogo) {
        this.carBrandLogo = carBrandLogo;
    }
}
