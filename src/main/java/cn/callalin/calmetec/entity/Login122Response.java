package cn.callalin.calmetec.entity;

import java.io.Serializable;

/**
 * Answer of the 122 login: success flag, message and the session cookie.
 */
public class Login122Response implements Serializable {

    private boolean succ;
    private String message;
    private String cookie;

    public boolean isSucc() {
        return succ;
    }

    public void setSucc(boolean succ) {
        this.succ = succ;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }
}
