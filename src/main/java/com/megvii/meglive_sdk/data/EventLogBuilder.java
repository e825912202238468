package com.megvii.meglive_sdk.data;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds the event lines of a liveness session (what happened, under which config and flow type). */
public class EventLogBuilder {
    /** Names of the detector's failure types, by type (0 is a pass). */
    public static final String[] failReasons = {"pass", "time_out", "face_lost", "action_wrong"};
    /** Names of the detector's quality errors, by error type. */
    public static final String[] qualityErrorNames = {"none", "not_frontal", "not_frontal", "not_frontal", "face_not_in_area",
            "too_dark", "too_bright", "too_far", "too_close", "backlight", "not_in_box", "eyes_occluded", "mouth_occluded", "not_still"};

    /** Result codes, one ahead of the failure type they stand for. */
    public static class FailReason {
        public static final int FINISH = 1;
        public static final int TIMEOUT = 2;
    }

    public static String build(String event, String configId, int livenessType) {
        return json(event, configId, livenessType, null, -1, -1);
    }

    public static String buildWithCode(String event, String configId, int livenessType, int code) {
        return json(event, configId, livenessType, null, code, -1);
    }

    public static String buildAction(String state, int action, int index, String configId) {
        return json(state + "_action", configId, 2, action, -1, index);
    }

    private static String json(String event, String configId, int livenessType, Integer action, int code, int index) {
        JSONObject json = new JSONObject();
        try {
            json.put("event", event).put("config_id", configId).put("liveness_type", livenessType)
                    .put("time", System.currentTimeMillis());
            if (action != null) {
                json.put("action", action).put("index", index);
            }
            if (code >= 0) {
                json.put("code", code);
            }
        } catch (JSONException e) {
            return null;
        }
        return json.toString();
    }
}
