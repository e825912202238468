/*
 * A singleton BaseApi client for the push service that supplies the host and signing key. It
 * reports a push's status through a GET and posts user features as one JSON form field.
 * reportPushStatus passes the API's exceptions to the caller, while postFeatures catches them and
 * returns false.
 */
package cn.callalin.android.push.api;

import android.net.Uri;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JupiterApi extends BaseApi {
    @Override
    protected String getApiHost() {
        return "http://api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /**
     * The private constructor and the holder class make the single instance; it is created on the
     * first getInstance call, and JVM class initialization makes that creation happen once even
     * across threads.
     */
    private JupiterApi() {
    }

    public static JupiterApi getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static final JupiterApi instance = new JupiterApi();
    }

    @Deprecated
    public static enum PushStatus {
        RECEIVE,// 手机接收到推送
        OPEN,// 通过该推送打开app
        IGNORE,// 忽略掉该推送
        DISABLE,// 通知栏被禁用
        ILLEGAL,// 非法
        REOPEN;

        /**
         * valueOf is case-sensitive and throws on unknown names and on null, so "OPEN" gives OPEN,
         * while "open" or null gives ILLEGAL.
         */
        public static PushStatus from(String s) {
            PushStatus status;
            try {
                status = PushStatus.valueOf(s);
            } catch (Exception e) {
                status = ILLEGAL;
            }
            return status;
        }
    }

    /**
     * 上报推送状态
     *
     * @param mid  推送id
     * @param open 推送状态
     */
    public void reportPushStatus(String mid, PushStatus open) throws InternalException, ApiException, HttpException {
        // The query values are encoded by Uri.Builder; pushId "42" with OPEN gives
        // "/api/open/push/count.htm?pushId=42&pushStatus=OPEN". A null status throws before any
        // request is made.
        Uri.Builder uri = Uri.parse("/api/open/push/count.htm").buildUpon();
        uri.appendQueryParameter("pushId", mid);// 推送 id
        uri.appendQueryParameter("pushStatus", open.name());// 推送状态
        httpGet(uri.toString());
    }

    /**
     * 上报城市和省份，放到features里
     */
    public boolean updateCityProvince(String city, String province) {
        // Returns false only when both values are empty; if just one is empty, both keys are still
        // sent.
        if (StringUtils.isEmpty(city) && StringUtils.isEmpty(province))
            return false;
        Map<String, String> param = new HashMap<String, String>();
        param.put("/user/personal_info/city", city);
        param.put("/user/personal_info/province", province);
        return postFeatures(param);
    }

    /**
     * An empty map returns false without a request. Otherwise every entry becomes a key of one
     * JSON object, sent as the single form field "features", for example {"a":"1"}. true means
     * httpPost returned without throwing; its three exception types are logged and turned into
     * false.
     */
    public boolean postFeatures(Map<String, String> param) {
        if (CollectionUtils.isEmpty(param))
            return false;
        List<NameValuePair> pairs = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();

        for (Map.Entry<String, String> entry : param.entrySet()) {
            if (entry != null) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        }
        // 提交特征
        pairs.add(new NameValuePair("features", jsonObject.toString()));
        try {
            httpPost("/api/open/user/feature.htm", pairs);
            return true;
        } catch (ApiException e) {
            LogUtils.logException("Exception", e);
        } catch (HttpException e) {
            LogUtils.logException("Exception", e);
        } catch (InternalException e) {
            LogUtils.logException("Exception", e);
        }
        return false;
    }

}
