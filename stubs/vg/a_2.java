// Stand-in for the China Mobile one-tap login SDK (obfuscated AuthnHelper): no network type, no number, no token; sign-in answers "not signed in".
package vg;

import android.content.Context;

import org.json.JSONObject;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 eN(Context context) {
        return INSTANCE;
    }

    public static void setDebugMode(boolean debug) {
    }

    /** Request timeout in ms. */
    public void hA(long timeoutMillis) {
    }

    /** Network and operator type; unknown here. */
    public JSONObject eO(Context context) {
        return null;
    }

    /** Pre-fetches the phone number. */
    public void c(String appId, String appKey, b_2 listener) {
        notSignedIn(listener);
    }

    /** Login: answers without a token. */
    public void a(String appId, String appKey, b_2 listener) {
        notSignedIn(listener);
    }

    private static void notSignedIn(b_2 listener) {
        if (listener == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", "-1");
            result.put("desc", "not signed in");
        } catch (Exception ignored) {
        }
        listener.l(result);
    }
}
