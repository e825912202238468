/*
 * Splits the factories under one brand into three lists of FactoryEntity items, for on-sale,
 * discontinued and concept series. Any list left unset stays null rather than empty.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌下的厂商列表实体
 */
public class BrandSerialListEntity implements Serializable {

    // 在售车系
    private List<FactoryEntity> sale;

    // 停售车系
    private List<FactoryEntity> stopSale;

    // 概念车系
    private List<FactoryEntity> concept;

    public List<FactoryEntity> getSale() {
        return sale;
    }

    public void setSale(List<FactoryEntity> sale) {
        this.sale = sale;
    }

    public List<FactoryEntity> getStopSale() {
        return stopSale;
    }

    public void setStopSale(List<FactoryEntity> stopSale) {
        this.stopSale = stopSale;
    }

    public List<FactoryEntity> getConcept() {
        return concept;
    }

    public void setConcept(List<FactoryEntity> concept) {
        this.concept = concept;
    }
}
