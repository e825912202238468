/*
 * Result object handed to callbacks; on the failure paths in PriderexDidSdk, status is 201,
 * message carries the reason and data is left null.
 */
package com.priderex.caesar.sdk;

/**
 * 封装返回数据
 */
public class PriderexDidMessage {

    public int status;             // 状态码
    public String message;         // 信息描述
    public String data;            // 返回的数据

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
