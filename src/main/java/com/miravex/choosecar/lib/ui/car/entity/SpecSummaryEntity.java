/*
 * Holds one car spec's summary as plain values set and read through accessors, with no validation.
 * Every price, name and layout field is stored as text exactly as set, picCount is the only int
 * and starts at 0, and the dealer data lives in a result object the entity owns.
 */
package com.miravex.choosecar.lib.ui.car.entity;

import com.miravex.choosecar.lib.entity.BaseDataResult;

public class SpecSummaryEntity {
    private String brandLogo;
    /**
     * Starts as an empty BaseDataResult rather than null and has no setter, so getDealerList never
     * returns null and callers fill this one object in place.
     */
    private BaseDataResult dealerList = new BaseDataResult();
    private String displacement;
    private String driver;
    private String facPrice;
    private String fctName;
    private String levelName;
    private String logo;
    /**
     * Kept separate from facPrice. Both are strings, so comparing them as numbers means parsing
     * them first.
     */
    private String minPrice;
    private int picCount;
    private String structure;
    private String transmission;

    public String getBrandLogo()
    {
        return this.brandLogo;
    }

    /**
     * Hands out the field itself, so whatever the caller adds to it stays attached to this entity.
     */
    public BaseDataResult getDealerList()
    {
        return this.dealerList;
    }

    public String getDisplacement()
    {
        return this.displacement;
    }

    public String getDriver()
    {
        return this.driver;
    }

    public String getFacPrice()
    {
        return this.facPrice;
    }

    public String getFctName()
    {
        return this.fctName;
    }

    public String getLevelName()
    {
        return this.levelName;
    }

    public String getLogo()
    {
        return this.logo;
    }

    public String getMinPrice()
    {
        return this.minPrice;
    }

    public int getPicCount()
    {
        return this.picCount;
    }

    public String getStructure()
    {
        return this.structure;
    }

    public String getTransmission()
    {
        return this.transmission;
    }

    public void setBrandLogo(String brandLogo)
    {
        this.brandLogo = brandLogo;
    }

    public void setDisplacement(String displacement)
    {
        this.displacement = displacement;
    }

    public void setDriver(String driver)
    {
        this.driver = driver;
    }

    public void setFacPrice(String facPrice)
    {
        this.facPrice = facPrice;
    }

    public void setFctName(String fctName)
    {
        this.fctName = fctName;
    }

    public void setLevelName(String levelName)
    {
        this.levelName = levelName;
    }

    public void setLogo(String logo)
    {
        this.logo = logo;
    }

    public void setMinPrice(String minPrice)
    {
        this.minPrice = minPrice;
    }

    public void setPicCount(int picCount)
    {
        this.picCount = picCount;
    }

    public void setStructure(String structure)
    {
        this.structure = structure;
    }

    public void setTransmission(String transmission)
    {
        this.transmission = transmission;
    }
}
