package cn.callalin.android.account.api.data;

import cn.callalin.android.account.data.AuthUser;

/**
 * 登录接口返回的用户信息
 */
public class UserInfoResponse extends AuthUser {
    private boolean newAccount;
    private String smsToken;

    public boolean isNewAccount() {
        return newAccount;
    }

    public void setNewAccount(boolean newAccount) {
        this.newAccount = newAccount;
    }

    public String getSmsToken() {
        return smsToken;
    }

    public void setSmsToken(String smsToken) {
        this.smsToken = smsToken;
    }
}
