package cn.callalin.android.account.data;

import java.io.Serializable;

/**
 * 图片验证码的申请路径
 */
public class CaptchaModel implements Serializable {
    private String captchaPath;

    public CaptchaModel(String captchaPath) {
        this.captchaPath = captchaPath;
    }

    public String getCaptchaPath() {
        return captchaPath;
    }
}
