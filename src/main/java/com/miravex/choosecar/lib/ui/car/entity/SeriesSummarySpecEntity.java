package com.miravex.choosecar.lib.ui.car.entity;

/**
 * 车系概要里的一个车款：名称、厂商价与经销商价(万)、销售状态、关注度、车身结构
 */
public class SeriesSummarySpecEntity {
    /** 1 在售, 3 停售 */
    private int sellType;
    private int specId;
    private String specName;
    private int dealerId;
    private String dealerPrice;
    private String facPrice;
    private String pv;
    private String structure = "";
    /** 享受购置税优惠 */
    private boolean preferential;

    public int getSellType() {
        return sellType;
    }

    public void setSellType(int sellType) {
        this.sellType = sellType;
    }

    public int getSpecId() {
        return specId;
    }

    public void setSpecId(int specId) {
        this.specId = specId;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public String getDealerPrice() {
        return dealerPrice;
    }

    public void setDealerPrice(String dealerPrice) {
        this.dealerPrice = dealerPrice;
    }

    public String getFacPrice() {
        return facPrice;
    }

    public void setFacPrice(String facPrice) {
        this.facPrice = facPrice;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getStructure() {
        return structure;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public boolean isPreferential() {
        return preferential;
    }

    public void setPreferential(boolean preferential) {
        this.preferential = preferential;
    }
}
