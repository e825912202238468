package cn.callalin.android.parallelvehicle.model.entity;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.ArrayList;

/**
 * 服务商认证信息
 */
public class CompanyCertificationInfo implements BaseModel {

    public Long dealerId;             //经销商id
    public String dealerName;         //经销商名称
    public String licenseUrl;         //营业执照URL
    public String visitCardUrl;       //名片URL
    public String idCardNum;          //身份证号码
    public String contactName;        //联系人姓名
    public String contactPhone;       //手机号
    public String cityCode;           //城市code
    public String cityName;           //城市名称
    public String dealerAddress;      //公司详细地址
    /**
     * Codes match CompanyType ids; the boxed type allows the value to be absent.
     */
    public Integer companyType;       //公司类型(1.4S店2.港口商家3.综合展厅4.资源公司)
    /**
     * Full brand objects here, whereas the submit form sends only brand ids.
     */
    public ArrayList<BrandEntity> mainBrandList;    //主营品牌list
    /**
     * Codes match the STATUS constants in CompanyCertificationStatus.
     */
    public Integer identityStatus;    //身份状态：0:未申请 1:审核中 2:审核通过 3:审核失败
    public String failDesc;           //审核失败原因
    public String auditTime;
    public Long id;

}
