/*
 * Sends JSON payloads as encrypted form fields in POST requests for request-style APIs. Each post
 * overload serializes a JSONObject or JSONArray and encrypts the text with Utils.encrypt. It
 * appends the result as one name-value pair after any caller-supplied pairs, then calls the
 * inherited httpPost.
 */
package cn.callalin.bitauto.api.base;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.bitauto.utils.Utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Post请求的API请求的父类，可自动获取响应数据
 */
public abstract class BitAutoCacheBasePostApi<T> extends BitAutoCacheBaseRequestApi<T> {

    @Override
    protected String getSignKey() {
        return "SIGN_KEY_PLACEHOLDER";
    }

    /**
     * The shortcut forms default the payload field name to "content".
     */
    protected ApiResponse post(String url, JSONObject jsonObject) throws ApiException, HttpException, InternalException {
        return post(url, "content", jsonObject);
    }

    protected ApiResponse post(String url, JSONObject jsonObject, NameValuePair... params) throws ApiException, HttpException, InternalException {
        return post(url, "content", jsonObject, params);
    }

    protected ApiResponse post(String url, String encryptName, JSONObject jsonObject, NameValuePair... params) throws ApiException, HttpException, InternalException {
        // Extra pairs go first and the encrypted payload goes last. For example, post(url, obj,
        // new NameValuePair("uid", "1")) sends uid=1 and then content=<encrypted JSON>. A null or
        // empty varargs array adds nothing.
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        if (params != null && params.length > 0) {
            for (NameValuePair temp : params) {
                param.add(temp);
            }
        }
        String content = jsonObject.toJSONString();
        content = Utils.encrypt(content);
        param.add(new NameValuePair(encryptName, content));
        return httpPost(url, param);
    }

    protected ApiResponse post(String url, JSONArray jsonArray) throws ApiException, HttpException, InternalException {
        return post(url, "content", jsonArray);
    }

    protected ApiResponse post(String url, JSONArray jsonArray, NameValuePair... params) throws ApiException, HttpException, InternalException {
        return post(url, "content", jsonArray, params);
    }

    /**
     * Uses the same layout as the JSONObject form, for array payloads.
     */
    protected ApiResponse post(String url, String encryptName, JSONArray jsonArray, NameValuePair... params) throws ApiException, HttpException, InternalException {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        if (params != null && params.length > 0) {
            for (NameValuePair temp : params) {
                param.add(temp);
            }
        }
        String content = jsonArray.toJSONString();
        content = Utils.encrypt(content);
        param.add(new NameValuePair(encryptName, content));
        return httpPost(url, param);
    }

}
