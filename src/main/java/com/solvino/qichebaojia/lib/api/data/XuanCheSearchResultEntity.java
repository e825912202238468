/*
 * Carries an int count and eleven lists of strings, each exposed by a plain getter and setter with
 * no logic between them. It is Serializable with a fixed version id.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

public class XuanCheSearchResultEntity implements Serializable {


    /**
     * A fixed version id keeps earlier serialized instances loadable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A primitive int, so it reads 0 when never set, while an unset list reads null rather than
     * empty; callers should check for null before iterating.
     */
    private int count;
    private List<String> countryItems;
    private List<String> driveModeItems;
    private List<String> factoryTypeItems;
    private List<String> fuelTypeItems;
    private List<String> levelItems;
    private List<String> plItems;
    private List<String> propertiesItems;
    private List<String> seatItems;
    private List<String> structItems;
    private List<String> transmissionTypeItems;
    private List<String> levelLabelItems;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<String> getCountryItems() {
        return countryItems;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getCountryItems; the other list setters behave the same way.
     */
    public void setCountryItems(List<String> countryItems) {
        this.countryItems = countryItems;
    }

    public List<String> getDriveModeItems() {
        return driveModeItems;
    }

    public void setDriveModeItems(List<String> driveModeItems) {
        this.driveModeItems = driveModeItems;
    }

    public List<String> getFactoryTypeItems() {
        return factoryTypeItems;
    }

    public void setFactoryTypeItems(List<String> factoryTypeItems) {
        this.factoryTypeItems = factoryTypeItems;
    }

    public List<String> getFuelTypeItems() {
        return fuelTypeItems;
    }

    public void setFuelTypeItems(List<String> fuelTypeItems) {
        this.fuelTypeItems = fuelTypeItems;
    }

    public List<String> getLevelItems() {
        return levelItems;
    }

    public void setLevelItems(List<String> levelItems) {
        this.levelItems = levelItems;
    }

    /**
     * The getter and setter keep the short plItems name, so under bean naming the JSON key is
     * plItems too.
     */
    public List<String> getPlItems() {
        return plItems;
    }

    public void setPlItems(List<String> plItems) {
        this.plItems = plItems;
    }

    public List<String> getPropertiesItems() {
        return propertiesItems;
    }

    public void setPropertiesItems(List<String> propertiesItems) {
        this.propertiesItems = propertiesItems;
    }

    public List<String> getSeatItems() {
        return seatItems;
    }

    public void setSeatItems(List<String> seatItems) {
        this.seatItems = seatItems;
    }

    public List<String> getStructItems() {
        return structItems;
    }

    public void setStructItems(List<String> structItems) {
        this.structItems = structItems;
    }

    public List<String> getTransmissionTypeItems() {
        return transmissionTypeItems;
    }

    public void setTransmissionTypeItems(List<String> transmissionTypeItems) {
        this.transmissionTypeItems = transmissionTypeItems;
    }

    public List<String> getLevelLabelItems() {
        return levelLabelItems;
    }

    /**
     * Replacing a list through a setter swaps the whole reference; passing null clears it, and the
     * getter then returns null.
     */
    public void setLevelLabelItems(List<String> levelLabelItems) {
        this.levelLabelItems = levelLabelItems;
    }
}
