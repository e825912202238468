package cn.callalin.android.account.api.data;

import java.io.Serializable;

public class CommonResponse implements Serializable {
    private String sessionId;
    private String ssoToken;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSsoToken() {
        return ssoToken;
    }

    public void setSsoToken(String ssoToken) {
        this.ssoToken = ssoToken;
    }
}
