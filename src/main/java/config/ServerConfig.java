package config;

import android.content.Context;

import cn.callalin.android.core.http.SimpleHttpClient;

/**
 * Addresses of the attestation server. No file names that server: the host is a placeholder,
 * sent elsewhere through the network layer's host override (BaseApi.setHostOverride), and the
 * paths are guesses.
 */
public class ServerConfig {
    private static final String HOST = "http://attestation.example";
    private static ServerConfig instance;

    public static synchronized ServerConfig getInstance(Context context) {
        if (instance == null) {
            instance = new ServerConfig();
        }
        return instance;
    }

    public String getBaseUrl() {
        return SimpleHttpClient.resolve(HOST);
    }

    /** Takes both sides' images ("front", "back") and answers their reading (IDCardBean). */
    public String getIdCardUploadUrl() {
        return getBaseUrl() + "/api/idcard/upload";
    }

    /** Takes the checked card details as JSON. */
    public String getIdCardSubmitUrl() {
        return getBaseUrl() + "/api/idcard/submit";
    }
}
