/*
 * Record of an enquiry a dealer received: the user's phone, name and city, when it was sent, a
 * note, and the brand, series, model and product asked about, with colour and price.
 */
package cn.callalin.android.parallelvehicle.model.entity;

import android.text.TextUtils;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 接收到的询价记录
 */
public class ReceivedEnquiryEntity implements BaseModel {
    public long clueId;
    public String userPhone;
    public String userCity;
    public String submitTime;
    public String note;
    public long brandId;
    public String brandName;
    public long seriesId;
    public String seriesName;
    public long modelId;
    public String modelName;
    public String modelSpec;
    public long productId;
    public String productName;
    public String productType;
    public String productColor;
    public String userName;
    public float price;

    /**
     * Appends productType, then modelSpec, with no separator between them; this is the reverse of
     * the getTypeAndSpecLabel order. A single space follows when either one is present, and
     * productColor comes last. Type "A", spec "B" and colour "C" give "AB C", and colour alone
     * gives "C". Type or spec without colour leaves a trailing space, and all empty gives an empty
     * string.
     */
    public String getProductSpecTypeColor() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(productType) || !TextUtils.isEmpty(modelSpec)) {
            if (!TextUtils.isEmpty(productType)) {
                stringBuilder.append(productType);
            }
            if (!TextUtils.isEmpty(modelSpec)) {
                stringBuilder.append(modelSpec);
            }
            stringBuilder.append(" ");
        }
        if (!TextUtils.isEmpty(productColor)) {
            stringBuilder.append(productColor);
        }
        return stringBuilder.toString();
    }
}
