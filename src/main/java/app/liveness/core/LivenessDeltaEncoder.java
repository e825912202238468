/*
 * Encodes a JSON object's text with the native MegDelta encoder, returning an empty string instead
 * of throwing on failure.
 */
package app.liveness.core;

import com.megvii.action.fmp.liveness.lib.jni.MegDelta;

import org.json.JSONObject;

public final class LivenessDeltaEncoder {
    public static String encodeJson(JSONObject json) {
        try {
            return MegDelta.encodeJsonStr(json.toString());
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }
}
