package cn.callalin.android.account.api.data;

import java.io.Serializable;

/**
 * 图片验证码
 */
public class CaptchaResponse implements Serializable {
    private String title;
    private String captchaId;
    private String captchaUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCaptchaId() {
        return captchaId;
    }

    public void setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
    }

    public String getCaptchaUrl() {
        return captchaUrl;
    }

    public void setCaptchaUrl(String captchaUrl) {
        this.captchaUrl = captchaUrl;
    }
}
