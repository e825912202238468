/*
 * Bundles everything a series summary shows: the series base info, related series, competing
 * series, the model price result and the image category result, each held as a nested entity and
 * filled through its setter.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class SerialSummaryInfo implements Serializable {

    /**
     * This field has no annotation, so it binds to the serialInfo key by its accessor names.
     */
    private SerialBaseInfo serialInfo;

    private List<RelateSerials> relateSerials; 		//相关车系
    private List<CompeteSerial> competeSerials;		//竞品车系
    private CarCategoryPriceResultEntity carCategoryPrice;  //车款价格
    private CarImageListCategoryResultEntity imageCategory;    //车系图片分类

    public SerialBaseInfo getSerialInfo() {
        return serialInfo;
    }

    public void setSerialInfo(SerialBaseInfo serialInfo) {
        this.serialInfo = serialInfo;
    }

    /**
     * Both accessors carry the same JSON name, so fastjson reads and writes the key
     * competeCarSerial; renaming one annotation without the other splits the mapping between two
     * keys.
     */
    @JSONField(name = "competeCarSerial")
    public List<CompeteSerial> getCompeteSerials() {
        return competeSerials;
    }

    @JSONField(name = "competeCarSerial")
    public void setCompeteSerials(List<CompeteSerial> competeSerials) {
        this.competeSerials = competeSerials;
    }

    public CarCategoryPriceResultEntity getCarCategoryPrice() {
        return carCategoryPrice;
    }

    public void setCarCategoryPrice(CarCategoryPriceResultEntity carCategoryPrice) {
        this.carCategoryPrice = carCategoryPrice;
    }

    public CarImageListCategoryResultEntity getImageCategory() {
        return imageCategory;
    }

    public void setImageCategory(CarImageListCategoryResultEntity imageCategory) {
        this.imageCategory = imageCategory;
    }

    public List<RelateSerials> getRelateSerials() {
        return relateSerials;
    }

    public void setRelateSerials(List<RelateSerials> relateSerials) {
        this.relateSerials = relateSerials;
    }

    /**
     * Builds the text from each nested object's own toString and labels the competitor list with
     * its JSON key rather than its field name.
     */
    @Override
    public String toString() {
        return "SerialSummaryInfo{" +
                "serialInfo=" + serialInfo +
                ", relateSerials=" + relateSerials +
                ", competeCarSerial=" + competeSerials +
                ", carCategoryPrice=" + carCategoryPrice +
                ", imageCategory=" + imageCategory +
                '}';
    }

}
