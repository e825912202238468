package cn.callalin.android.wuhan.api;

import com.alibaba.fastjson.JSON;

import java.util.List;

/** Outcome of one request: the server's success flag, code and message, the parsed data and the paging. */
public class ApiResponse {
    private boolean success;
    private int errorCode;
    private String message;
    private Object data;
    private Paging paging;

    public boolean isSuccess() {
        return success;
    }

    void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    void setData(Object data) {
        this.data = data;
    }

    /** The data read as a list of cls (for requests without a parser or result class). */
    public <T> List<T> parseList(Class<T> cls) {
        return data == null ? null : JSON.parseArray(data instanceof String ? (String) data : JSON.toJSONString(data), cls);
    }

    public Paging getPaging() {
        return paging;
    }

    void setPaging(Paging paging) {
        this.paging = paging;
    }

    public int getTotal() {
        return paging == null ? 0 : paging.getTotal();
    }
}
