package cn.callalin.android.core.api;

import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.core.api.model.PagedResult;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * One server answer: {"success":bool,"errorCode":int,"message":str,"data":...}. Paged data is
 * {"itemList":[...],"cursor":str,"hasMore":bool,"pageCount":int}.
 */
public class ApiResponse {
    private final JSONObject jsonObject;

    public ApiResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject == null ? new JSONObject() : jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public boolean isSuccess() {
        return jsonObject.getBooleanValue("success");
    }

    public int getErrorCode() {
        return jsonObject.getIntValue("errorCode");
    }

    public String getMessage() {
        return jsonObject.getString("message");
    }

    public JSONObject getData() {
        return jsonObject.getJSONObject("data");
    }

    public <T> T getData(Class<T> type) {
        return jsonObject.getObject("data", type);
    }

    public <T> List<T> getDataArray(Class<T> type) {
        return getDataArray("data", type);
    }

    /** path is a dotted key path from the top, e.g. "data.headers"; an object there gives its itemList. */
    public <T> List<T> getDataArray(String path, Class<T> type) {
        Object value = jsonObject;
        for (String key : path.split("\\.")) {
            value = value instanceof JSONObject ? ((JSONObject) value).get(key) : null;
        }
        if (value instanceof JSONObject) {
            value = ((JSONObject) value).get("itemList");
        }
        return value instanceof JSONArray ? ((JSONArray) value).toJavaList(type) : null;
    }

    public <T> FetchMoreResponse<T> parseFetchMoreResponse(Class<T> type) {
        FetchMoreResponse<T> response = new FetchMoreResponse<>();
        JSONObject data = getData();
        if (data != null) {
            response.setCursor(data.getString("cursor"));
            response.setHasMore(data.getBooleanValue("hasMore"));
            response.setPageCount(data.getIntValue("pageCount"));
        }
        response.setList(getDataArray(type));
        return response;
    }

    public <T> PagedResult<T> getPagedData(Class<T> type) {
        JSONObject data = getData();
        return new PagedResult<>(getDataArray(type), data == null ? null : data.getString("limitId"));
    }
}
