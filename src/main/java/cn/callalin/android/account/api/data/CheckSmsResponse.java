package cn.callalin.android.account.api.data;

import java.io.Serializable;

/**
 * 发送短信验证码的结果，交给验证码校验页使用
 */
public class CheckSmsResponse implements Serializable {
    private String phoneNumber;
    private String smsId;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getSmsId() {
        return smsId;
    }

    public void setSmsId(String smsId) {
        this.smsId = smsId;
    }
}
