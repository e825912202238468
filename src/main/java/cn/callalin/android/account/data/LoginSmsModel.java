package cn.callalin.android.account.data;

import cn.callalin.android.account.api.data.CheckType;

/**
 * 短信验证码登录页参数
 */
public class LoginSmsModel extends LoginModel {
    private String phoneNumber;

    public LoginSmsModel(String from) {
        super(from);
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public LoginSmsModel setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    @Override
    public LoginSmsModel setCheckType(CheckType checkType) {
        super.setCheckType(checkType);
        return this;
    }

    @Override
    public LoginSmsModel setExtraData(String extraData) {
        super.setExtraData(extraData);
        return this;
    }

    @Override
    public LoginSmsModel setSkipAuthRealName(boolean skipAuthRealName) {
        super.setSkipAuthRealName(skipAuthRealName);
        return this;
    }
}
