package cn.callalin.android.select.car.library;

import java.io.Serializable;

/**
 * 选车结果
 */
public class AscSelectCarResult implements Serializable {
    private int brandId;
    private String brandName;
    private int serialId;
    private String serialName;
    private String serialLogoUrl;
    private int carId;

    public int getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public int getSerialId() {
        return serialId;
    }

    public String getSerialName() {
        return serialName;
    }

    public String getSerialLogoUrl() {
        return serialLogoUrl;
    }

    public int getCarId() {
        return carId;
    }

    void set(int brandId, String brandName, int serialId, String serialName, String serialLogoUrl, int carId) {
        this.brandId = brandId;
        this.brandName = brandName;
        this.serialId = serialId;
        this.serialName = serialName;
        this.serialLogoUrl = serialLogoUrl;
        this.carId = carId;
    }
}
