// Stand-in for the China Telecom one-tap login SDK (CtAuth): no carrier sign-in here, every request answers "not signed in" (result -1).
package cn.com.chinatelecom.account.sdk;

import android.content.Context;

import cn.com.chinatelecom.account.api.CtSetting;

public class CtAuth {
    private static final CtAuth INSTANCE = new CtAuth();
    private static final String NOT_SIGNED_IN = "{\"result\":-1,\"msg\":\"not signed in\"}";

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret, boolean debug) {
    }

    public void requestPreLogin(CtSetting setting, ResultListener listener) {
        if (listener != null) {
            listener.onResult(NOT_SIGNED_IN);
        }
    }

    public void openAuthActivity(Context context, AuthPageConfig config, ResultListener listener) {
        if (listener != null) {
            listener.onResult(NOT_SIGNED_IN);
        }
    }

    public void finishAuthActivity() {
    }
}
