package cn.callalin.android.parallelvehicle.model.entity;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 服务商认证状态
 */
public class CompanyCertificationStatus implements BaseModel {

    public static final int STATUS_NO = 0;
    public static final int STATUS_HANDING = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAIL = 3;

    public Long dealerId;             //经销商id
    public int identityStatus;        //0:未申请 1:审核中 2:审核通过 3:审核失败

    public boolean isCertificationSuccess() {
        // dealerId is a boxed Long, so it is checked for null before it is unboxed.
        return dealerId != null && dealerId > 0 && identityStatus == STATUS_SUCCESS;
    }

}
