package cn.callalin.android.account.data;

import cn.callalin.android.account.api.data.CheckType;

/**
 * 登录页参数
 */
public class LoginModel extends AccountBaseModel {
    private String from;
    private CheckType checkType = CheckType.FALSE;

    public LoginModel(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }

    public CheckType getCheckType() {
        return checkType;
    }

    public LoginModel setCheckType(CheckType checkType) {
        this.checkType = checkType;
        return this;
    }
}
