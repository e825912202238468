package com.megvii.meglive_sdk.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The report of one liveness attempt that goes into its result: failure type, code, actions done and retries. */
public class DeltaInfoBuilder {
    public static String build(int failedType, int resultCode, int[] actions, int retryCount) {
        JSONObject json = new JSONObject();
        try {
            json.put("failed_type", failedType).put("liveness_failure_reason", resultCode).put("retry_count", retryCount);
            if (actions != null) {
                JSONArray list = new JSONArray();
                for (int action : actions) {
                    list.put(action);
                }
                json.put("actions", list);
            }
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }
}
