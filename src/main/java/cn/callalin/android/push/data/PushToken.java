package cn.callalin.android.push.data;

import java.io.Serializable;

public class PushToken implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
