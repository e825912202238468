/*
 * Carries the fields a dealer submits for certification, with the main brands sent as a list of
 * brand ids instead of brand objects.
 */
package cn.callalin.android.parallelvehicle.model.entity;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

/**
 * 服务商认证信息提交
 */
public class CompanyCertificationSubmitInfo implements BaseModel {

    public String dealerName;         //经销商名称
    public String licenseUrl;         //营业执照URL
    public String visitCardUrl;       //名片URL
    public String contactName;        //联系人姓名
    public String contactPhone;       //手机号
    public String cityCode;           //城市code
    public String dealerAddress;      //公司详细地址
    /**
     * Uses the same codes 1 to 4 as the ids in CompanyType.
     */
    public Integer companyType;       //公司类型(1.4S店2.港口商家3.综合展厅4.资源公司)
    public List<Long> mainBrandList;    //主营品牌id list
}
