package cn.callalin.android.account.data;

import java.io.Serializable;

/**
 * 在账号页面之间传递的公共参数
 */
public class AccountBaseModel implements Serializable {
    private String extraData;
    private boolean skipAuthRealName;

    public String getExtraData() {
        return extraData;
    }

    public AccountBaseModel setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }

    public boolean isSkipAuthRealName() {
        return skipAuthRealName;
    }

    public AccountBaseModel setSkipAuthRealName(boolean skipAuthRealName) {
        this.skipAuthRealName = skipAuthRealName;
        return this;
    }
}
