package cn.callalin.android.parallelvehicle.model.entity;

import android.text.TextUtils;

/**
 * 产品类型：现车、期货
 */
public enum ProductType {
    Default(0, ""),
    RealCar(1, "现车"),
    FutureCar(2, "期货");

    ProductType(int id, String showValue) {
        this.id = id;
        this.showValue = showValue;
    }

    private int id;
    private String showValue;

    public int getId() {
        return id;
    }

    public String getShowValue() {
        return showValue;
    }

    public static ProductType getByValue(String value) {
        for (ProductType type : ProductType.values()) {
            if (TextUtils.equals(type.getShowValue(), value)) {
                return type;
            }
        }
        return ProductType.Default;
    }

    public static ProductType getById(Integer id) {
        for (ProductType type : ProductType.values()) {
            if (id != null && type.getId() == id) {
                return type;
            }
        }
        return ProductType.Default;
    }
}
