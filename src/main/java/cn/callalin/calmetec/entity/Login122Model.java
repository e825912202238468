package cn.callalin.calmetec.entity;

import java.io.Serializable;

/**
 * What the 122 traffic-police login sends: account, password, captcha, city and the session cookie.
 */
public class Login122Model implements Serializable {

    private String userId;
    private String password;
    private String captcha;
    private String cityCode;
    private String cookie;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }
}
