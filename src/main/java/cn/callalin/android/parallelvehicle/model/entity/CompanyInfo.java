/*
 * Plain data holder for a dealer's company card: dealer id, contact person and phone, promise
 * text, and head-image, QR-code and visiting-card URLs.
 */
package cn.callalin.android.parallelvehicle.model.entity;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 商家公司info
 */
public class CompanyInfo implements BaseModel {
    /**
     * Boxed Long, so unlike a primitive id it can be null when absent.
     */
    public Long dealerId;
    public String headImageUrl;
    public String contactName;
    public String contactPhone;
    public String qrCodeUrl;
    public String promise;
    public String visitCardUrl;
}
