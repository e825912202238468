package cn.callalin.rendavik.android.model;

import java.io.Serializable;

/**
 * A used car as the car lists show it.
 */
public class CarInfo implements Serializable {

    private String id;
    private String serialName;
    private String modelName;
    private int price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
