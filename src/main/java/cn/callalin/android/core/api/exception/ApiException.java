package cn.callalin.android.core.api.exception;

import cn.callalin.android.core.api.ApiResponse;

import com.alibaba.fastjson.JSONObject;

/** The server answered, but with success=false; carries the response. */
public class ApiException extends Exception {
    private final ApiResponse apiResponse;

    public ApiException(ApiResponse apiResponse) {
        super(apiResponse.getMessage());
        this.apiResponse = apiResponse;
    }

    public ApiException(int errorCode, String message) {
        super(message);
        JSONObject json = new JSONObject();
        json.put("success", false);
        json.put("errorCode", errorCode);
        json.put("message", message);
        this.apiResponse = new ApiResponse(json);
    }

    public ApiResponse getApiResponse() {
        return apiResponse;
    }

    public int getErrorCode() {
        return apiResponse.getErrorCode();
    }
}
