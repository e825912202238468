package cn.callalin.android.feedback;

import java.util.HashMap;

/**
 * Settings of the feedback pages: the application name sent with each request and whether the
 * category picker is shown.
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    private String application = "";
    private boolean errorTypeEnabled = true;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public static void init(String application) {
        INSTANCE.application = application;
    }

    public boolean isErrorTypeEnabled() {
        return errorTypeEnabled;
    }

    /**
     * A fresh map each call, so callers may add their own parameters.
     */
    public HashMap getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("application", application);
        params.put("limit", "20");
        return params;
    }
}
