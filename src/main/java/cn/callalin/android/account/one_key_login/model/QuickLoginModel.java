package cn.callalin.android.account.one_key_login.model;

import cn.callalin.android.account.data.AccountBaseModel;

/**
 * 运营商一键登录的预取号结果
 */
public class QuickLoginModel extends AccountBaseModel {
    private final String securityPhone;
    private final int operatorType;
    private final boolean mobileSdk;

    public QuickLoginModel(String securityPhone, int operatorType, boolean mobileSdk) {
        this.securityPhone = securityPhone;
        this.operatorType = operatorType;
        this.mobileSdk = mobileSdk;
    }

    public String getSecurityPhone() {
        return securityPhone;
    }

    public int getOperatorType() {
        return operatorType;
    }

    public boolean isMobileSdk() {
        return mobileSdk;
    }
}
