/*
 * Serializable basic description of a car product, covering model, series, dealer, colour and
 * price, with one helper that builds a display label.
 */
package cn.callalin.android.parallelvehicle.model.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 车型基本信息
 */
public class ProductBaseInfo implements Serializable {
    /**
     * 车型id
     */
    public long productId;

    /**
     * 车型名称
     */
    public String productName;
    /**
     * 车型类型
     */
    public String productType;
    /**
     * 车款排量
     */
    public String modelSpec;
    /**
     * 车款id
     */
    public long modelId;
    /**
     * 车型价格
     */
    public float price;
    /**
     * 车款对应的车系id
     */
    public long seriesId;
    /**
     * 车款对应的车系名称
     */
    public String seriesName;
    /**
     * 车款对应的车系图标
     */
    public String seriesLogoUrl;
    /**
     * 车款对应的商家id
     */
    public long dealerId;
    /**
     * 车款车色
     */
    public String color;
    /**
     * 车款名称
     */
    public String modelName;


    /**
     * Concatenates modelSpec, then productType, with no separator and skips either one when it is
     * null or empty; spec "A" and type "B" give "AB", and both missing give an empty string.
     */
    public String getTypeAndSpecLabel() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(modelSpec)) {
            stringBuilder.append(modelSpec);
        }
        if (!TextUtils.isEmpty(productType)) {
            stringBuilder.append(productType);
        }
        return stringBuilder.toString();
    }
}
