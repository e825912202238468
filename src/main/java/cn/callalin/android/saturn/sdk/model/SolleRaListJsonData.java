package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

/**
 * 用户已认证的一辆车（车主认证）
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
