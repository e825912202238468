package cn.callalin.android.sdk.advert.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Common head of an ad server answer: success flag, error code and message.
 */
public class AdResp implements Serializable {
    private boolean success;
    private int errorCode;
    private String message;

    public AdResp fill(JSONObject json) {
        if (json != null) {
            success = json.optBoolean("success", false);
            errorCode = json.optInt("errorCode", Fillable.UNKNOWN_NUM_VALUE);
            message = json.optString("message", null);
        }
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
