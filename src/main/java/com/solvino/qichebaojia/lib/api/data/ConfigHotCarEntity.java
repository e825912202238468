/*
 * Holds one hot car series entry: its factory, level, heat score, price range, series id, logo and
 * name. ConfigHotCarEntityListParser fills lists of it from JSON, matching keys to these bean
 * properties by name.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

/**
 * 火热车型
 */
public class ConfigHotCarEntity implements Serializable {
    /**
     * Fixed serialization id; if it changes, instances serialized before the change can no longer
     * be read back.
     */
    private static final long serialVersionUID = 1L;

    private String factoryName;
    private int heat;
    private String levelName;
    /**
     * The prices are boxed Float, so an entry without a price stays null rather than 0, and
     * unboxing one without a null check throws NullPointerException; heat and serialId are
     * primitives and default to 0 instead.
     */
    private Float maxPrice;
    private Float minPrice;
    private int serialId;
    private String serialLogo;
    private String serialName;

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public int getHeat() {
        return heat;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public Float getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(Float maxPrice) {
        this.maxPrice = maxPrice;
    }

    public Float getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(Float minPrice) {
        this.minPrice = minPrice;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getSerialLogo() {
        return serialLogo;
    }

    public void setSerialLogo(String serialLogo) {
        this.serialLogo = serialLogo;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }
}
