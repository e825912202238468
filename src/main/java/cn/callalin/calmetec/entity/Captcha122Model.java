package cn.callalin.calmetec.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * A 122 login captcha: the image as Base64 text and, once decoded, as a bitmap; whether it is
 * solved automatically; and the session cookie it belongs to.
 */
public class Captcha122Model implements Serializable {

    private String captchaImage;
    private transient Bitmap image;
    private boolean autoCoding;
    private String cookie;

    public String getCaptchaImage() {
        return captchaImage;
    }

    public void setCaptchaImage(String captchaImage) {
        this.captchaImage = captchaImage;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public boolean isAutoCoding() {
        return autoCoding;
    }

    public void setAutoCoding(boolean autoCoding) {
        this.autoCoding = autoCoding;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }
}
