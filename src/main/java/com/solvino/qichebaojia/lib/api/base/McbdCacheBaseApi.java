package com.solvino.qichebaojia.lib.api.base;

import android.text.TextUtils;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.api.cache.CacheMode;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.impl.DefaultCacheTimeProvider;
import cn.callalin.android.core.api.cache.impl.DefaultCheckTimeProvider;
import cn.callalin.android.core.api.cache.impl.DefaultCacheKeyProvider;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Cached variant of McbdBaseApi: every GET goes through the cache config of getCacheConfig().
 */
public abstract class McbdCacheBaseApi extends CacheApi {

    @Override
    protected String getApiHost() {
        return Constants.API_SERVER;
    }

    @Override
    protected String getSignKey() {
        return Constants.SIGN_KEY;
    }

    protected CacheConfig getCacheConfig() {
        return new CacheConfig.Builder().setCacheMode(CacheMode.REMOTE_FIRST_WITH_TIMEOUT).setCacheTimeProvider(new DefaultCacheTimeProvider()).setCheckTimeProvider(new DefaultCheckTimeProvider()).setCacheKeyProvider(new DefaultCacheKeyProvider())
                .setTimeoutMs(5000L).setFallbackToCache(true).build();
    }

    private ApiResponse get(CacheConfig cacheConfig, String url, UrlParamMap params) throws InternalException, ApiException, HttpException {
        return httpGet(cacheConfig == null ? getCacheConfig() : cacheConfig, UrlParamMap.addUrlParamMap(url, params));
    }

    private static Paging paging(ApiResponse response) {
        JSONObject object = response.getJsonObject().getJSONObject("paging");
        if (object == null) {
            return null;
        }
        Paging paging = new Paging(object.getIntValue("page"), object.getIntValue("total"));
        paging.setPageSize(object.getIntValue("pageSize"));
        return paging;
    }

    protected <T> PageModel<T> getPageModelData(CacheConfig cacheConfig, String url, UrlParamMap params, JSONParser<List<T>> parser) throws InternalException, ApiException, HttpException {
        ApiResponse response = get(cacheConfig, url, params);
        PageModel<T> pageModel = new PageModel<T>();
        try {
            pageModel.setPaging(paging(response));
            pageModel.setData(parser.parseData(response.getJsonObject().getString("data")));
        } catch (Exception e) {
            throw new InternalException("JSON parseObject error!");
        }
        return pageModel;
    }

    protected <T> PageModel<T> getPageModelData(String url, UrlParamMap params, JSONParser<List<T>> parser) throws InternalException, ApiException, HttpException {
        return getPageModelData(null, url, params, parser);
    }

    protected <T> PageModel<T> getPageModelData(String url, UrlParamMap params, Class clazz) throws InternalException, ApiException, HttpException {
        ApiResponse response = get(null, url, params);
        PageModel<T> pageModel = new PageModel<T>();
        try {
            pageModel.setPaging(paging(response));
            pageModel.setData(JSON.parseArray(response.getJsonObject().getString("data"), clazz));
        } catch (Exception e) {
            throw new InternalException("JSON parseObject error!");
        }
        return pageModel;
    }

    protected <T> PageSingleModel<T> getPageSingleModelData(String url, UrlParamMap params, Class<T> clazz) throws InternalException, ApiException, HttpException {
        ApiResponse response = get(null, url, params);
        PageSingleModel<T> model = new PageSingleModel<T>();
        try {
            model.setPaging(paging(response));
            String data = response.getJsonObject().getString("data");
            model.setData(TextUtils.isEmpty(data) ? null : JSON.parseObject(data, clazz));
        } catch (Exception e) {
            throw new InternalException("JSON parseObject error!");
        }
        return model;
    }

    public JSONObject getJSONData(String url, UrlParamMap params) throws InternalException, ApiException, HttpException {
        return getJSONData(null, url, params);
    }

    public JSONObject getJSONData(CacheConfig cacheConfig, String url, UrlParamMap params) throws InternalException, ApiException, HttpException {
        ApiResponse response = get(cacheConfig, url, params);
        return response == null ? null : response.getJsonObject();
    }

    protected <T> T getData(String url, UrlParamMap params, Class<T> clazz) throws InternalException, ApiException, HttpException {
        ApiResponse response = get(null, url, params);
        try {
            String data = response.getJsonObject().getString("data");
            return TextUtils.isEmpty(data) ? null : JSON.parseObject(data, clazz);
        } catch (Exception e) {
            throw new InternalException("JSON parseObject error!");
        }
    }

    protected <T> T getData(String url, UrlParamMap params, JSONParser<T> parser) throws InternalException, ApiException, HttpException {
        ApiResponse response = get(null, url, params);
        try {
            return parser.parseData(response.getJsonObject().toJSONString());
        } catch (Exception e) {
            throw new InternalException("JSON parseObject error!");
        }
    }

    public <T> List<T> getArrayData(String url, UrlParamMap params, JSONParser<List<T>> parser) throws InternalException, ApiException, HttpException {
        ApiResponse response = get(null, url, params);
        try {
            String data = response.getJsonObject().getString("data");
            return TextUtils.isEmpty(data) ? new ArrayList<T>() : parser.parseData(data);
        } catch (Exception e) {
            throw new InternalException("JSON parseObject error!");
        }
    }

    public <T> List<T> getArrayData(String url, UrlParamMap params, Class<T> clazz) throws InternalException, ApiException, HttpException {
        ApiResponse response = get(null, url, params);
        try {
            String data = response.getJsonObject().getString("data");
            return TextUtils.isEmpty(data) ? new ArrayList<T>() : JSON.parseArray(data, clazz);
        } catch (Exception e) {
            throw new InternalException("JSON parseObject error!");
        }
    }

    public ApiResponse postData(String url, List<NameValuePair> params) throws InternalException, ApiException, HttpException {
        return httpPost(url, params);
    }

    public ApiResponse postDataEncrypted(String url, String params) throws InternalException, ApiException, HttpException {
        return httpPostEncrypted(url, params);
    }

    public abstract Object request() throws InternalException, ApiException, HttpException;

    public static class Utils extends McbdBaseApi.Utils {
    }

    public interface SingleCallback {
        void onSuccessLoaded(Paging paging, List data);

        void onFailLoaded(int errorCode, String errorMessage);

        void onNetError(String netErrorMessage);
    }
}
