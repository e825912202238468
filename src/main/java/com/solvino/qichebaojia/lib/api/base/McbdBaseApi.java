/*
 * Base for uncached API calls that fetch a GET response and unwrap its JSON envelope: the 'data'
 * field is parsed as one object, as a list, or as a list plus a 'paging' object with page and
 * total. Every getter first appends the UrlParamMap to the URL, then calls httpGet, then parses
 * the body. HTTP and API errors from httpGet pass through unchanged, while any parse failure
 * becomes an InternalException. Subclasses supply request(), and Utils.execMultiApi runs several
 * request() calls in sequence and reports the outcome once on the UI thread.
 */
package com.solvino.qichebaojia.lib.api.base;

import android.text.TextUtils;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public abstract class McbdBaseApi extends BaseApi {
    /**
     * Reads the mutable Constants.API_SERVER instead of caching it, so a reassignment is seen by
     * any later call to this method.
     */
    @Override
    protected String getApiHost() {
        return Constants.API_SERVER;
    }

    @Override
    protected String getSignKey() {
        return Constants.SIGN_KEY;
    }

    /**
     * 获取带有分页结构的数据
     */
    protected <T> PageModel<T> getPageModelData(String urlWithoutParams, UrlParamMap urlParamMap, JSONParser<List<T>> parser) throws InternalException, ApiException, HttpException {
        // Parameters are merged into the URL before the request; httpGet sits outside the try, so
        // its ApiException and HttpException reach the caller as thrown.
        urlWithoutParams = UrlParamMap.addUrlParamMap(urlWithoutParams, urlParamMap);
        ApiResponse response = this.httpGet(urlWithoutParams);

        PageModel<T> pageModel = new PageModel<T>();
        try {
            // A missing 'paging' object leaves paging null rather than failing; fastjson's
            // getIntValue yields 0 for an absent key, so {"paging":{}} gives Paging(0, 0).
            JSONObject object = response.getJsonObject().getJSONObject("paging");
            Paging paging = null;
            if (object != null) {
                int page = object.getIntValue("page");
                int total = object.getIntValue("total");
                paging = new Paging(page, total);
            }
            pageModel.setPaging(paging);
            // The parser receives the raw 'data' string, which is null if the field is absent.
            pageModel.setData(parser.parseData(response.getJsonObject().getString("data")));
        } catch (Exception e) {
            throw new InternalException("JSON parseObject error!");
        }
        return pageModel;
    }

    /**
     * Same flow as the parser overload, but 'data' is bound as a JSON array of clazz; the raw
     * Class lets the result be assigned to PageModel<T> without a cast.
     */
    protected <T> PageModel<T> getPageModelData(String urlWithoutParams, UrlParamMap urlParamMap, Class clazz) throws InternalException, ApiException, HttpException {
        urlWithoutParams = UrlParamMap.addUrlParamMap(urlWithoutParams, urlParamMap);
        ApiResponse response = this.httpGet(urlWithoutParams);

        PageModel<T> pageModel = new PageModel<T>();
        try {
            JSONObject object = response.getJsonObject().getJSONObject("paging");
            Paging paging = null;
            if (object != null) {
                int page = object.getIntValue("page");
                int total = object.getIntValue("total");
                paging = new Paging(page, total);
            }
            pageModel.setPaging(paging);
            pageModel.setData(JSON.parseArray(response.getJsonObject().getString("data"), clazz));
        } catch (Exception e) {
            throw new InternalException("JSON parseObject error!");
        }
        return pageModel;
    }

    /**
     * Returns the whole JSON body with no 'data' unwrapping and no parse guard; it is null only
     * when httpGet returns a null response.
     */
    public JSONObject getJSONData(String urlWithoutParams, UrlParamMap urlParamMap) throws InternalException, ApiException, HttpException {
        urlWithoutParams = UrlParamMap.addUrlParamMap(urlWithoutParams, urlParamMap);
        ApiResponse response = this.httpGet(urlWithoutParams);
        JSONObject jsonObject = null;
        if (response == null) {
            return null;
        }
        jsonObject = response.getJsonObject();
        return jsonObject;
    }

    /**
     * 获取实体类
     */
    protected <T> T getData(String urlWithoutParams, UrlParamMap urlParamMap, Class<T> clazz) throws InternalException, ApiException, HttpException {
        urlWithoutParams = UrlParamMap.addUrlParamMap(urlWithoutParams, urlParamMap);
        ApiResponse response = this.httpGet(urlWithoutParams);

        String data = "";
        try {
            data = response.getJsonObject().getString("data");

            // A missing or empty 'data' gives null instead of an exception: {"data":""} returns
            // null, while {"data":{...}} is bound to clazz.
            return TextUtils.isEmpty(data) ? null : JSON.parseObject(data, clazz);
        } catch (Exception e) {
            throw new InternalException("JSON parseObject error!");
        }
    }

    protected <T> T getData(String urlWithoutParams, UrlParamMap urlParamMap, JSONParser<T> parser) throws InternalException, ApiException, HttpException {
        urlWithoutParams = UrlParamMap.addUrlParamMap(urlWithoutParams, urlParamMap);
        ApiResponse response = this.httpGet(urlWithoutParams);

        try {
            // Reads 'data' twice; the parser is skipped, and null returned, when the field is
            // missing or empty.
            return TextUtils.isEmpty(response.getJsonObject().getString("data")) ? null : parser.parseData(response.getJsonObject().getString("data"));
        } catch (Exception e) {
            throw new InternalException("JSON parseObject error!");
        }
    }

    public <T> List<T> getArrayData(String urlWithoutParams, UrlParamMap urlParamMap, JSONParser<List<T>> parser) throws InternalException, ApiException, HttpException {
        urlWithoutParams = UrlParamMap.addUrlParamMap(urlWithoutParams, urlParamMap);
        ApiResponse response = this.httpGet(urlWithoutParams);

        try {
            String data = response.getJsonObject().getString("data");
            // Unlike getData, an empty or missing 'data' yields a new empty list, so this method
            // does not return null.
            return TextUtils.isEmpty(data) ? new ArrayList<T>() : parser.parseData(data);
        } catch (Exception e) {
            throw new InternalException("JSON parseObject error!");
        }
    }

    /**
     * Class-based variant of the list getter; elements are bound with fastjson's parseArray, and
     * the same empty-list rule applies.
     */
    public List<?> getArrayData(String urlWithoutParams, UrlParamMap urlParamMap, Class clazz) throws InternalException, ApiException, HttpException {
        urlWithoutParams = UrlParamMap.addUrlParamMap(urlWithoutParams, urlParamMap);
        ApiResponse response = this.httpGet(urlWithoutParams);

        try {
            String data = response.getJsonObject().getString("data");
            return TextUtils.isEmpty(data) ? new ArrayList<>() : JSON.parseArray(data, clazz);
        } catch (Exception e) {
            throw new InternalException("JSON parseObject error!");
        }
    }

    public List<?> getArrayData(String urlWithoutParams, UrlParamMap urlParamMap, Class clazz, String dataKey) throws InternalException, ApiException, HttpException {
        urlWithoutParams = UrlParamMap.addUrlParamMap(urlWithoutParams, urlParamMap);
        ApiResponse response = this.httpGet(urlWithoutParams);

        try {
            // Here 'data' must be an object holding the array under dataKey, e.g.
            // {"data":{"items":[...]}} with dataKey "items"; an absent 'data' object or key gives
            // an empty list.
            JSONObject jsonObject = response.getJsonObject().getJSONObject("data");
            String data = null;
            if (jsonObject != null) {
                data = jsonObject.getString(dataKey);
            }
            return TextUtils.isEmpty(data) ? new ArrayList<>() : JSON.parseArray(data, clazz);
        } catch (Exception e) {
            throw new InternalException("JSON parseObject error!");
        }
    }

    /**
     * Each subclass performs its call here and returns the parsed result.
     */
    public abstract Object request() throws InternalException, ApiException, HttpException;

    public static class Utils {
        /**
         * Runs the apis one after another on the calling thread, so it blocks until all finish or
         * one fails; results keep the list order, and only the final outcome is posted to the UI
         * thread.
         */
        public static void execMultiApi(final List<McbdCacheBaseApi> apis, final Callback callback) {
            // When the list is empty nothing runs and no callback fires, so a caller waiting on it
            // gets no signal.
            if (!CollectionUtils.isEmpty(apis)) {
                final List<Object> result = new ArrayList<>();
                for (final McbdCacheBaseApi api : apis) {
                    try {
                        // The first exception stops the loop, and results already gathered from
                        // earlier apis are discarded.
                        result.add(api.request());
                    } catch (final InternalException e) {
                        Logger.i("McbdBaseApi", e.getMessage());
                        if (callback != null) {
                            CallalinConfig.postOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // InternalException carries no error code, so -1 is reported.
                                    callback.onFailLoaded(-1, e.getMessage());
                                }
                            });
                        }
                        // Returning here skips the remaining apis and keeps onSuccessLoaded from
                        // firing after a failure.
                        return;
                    } catch (final ApiException e) {
                        Logger.i("McbdBaseApi", e.getMessage());
                        if (callback != null) {
                            CallalinConfig.postOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailLoaded(e.getErrorCode(), e.getMessage());
                                }
                            });
                        }
                        return;
                    } catch (final HttpException e) {
                        Logger.i("McbdBaseApi", e.getMessage());
                        if (callback != null) {
                            CallalinConfig.postOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onNetError(e.getMessage());
                                }
                            });
                        }
                        return;
                    }
                }
                // Reached only when every request succeeded; result holds one entry per api.
                if (callback != null) {
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccessLoaded(result);
                        }
                    });
                }
            }
        }

        /**
         * For a non-empty list and a non-null callback, exactly one of these methods is called per
         * execMultiApi run, always on the UI thread.
         */
        public interface Callback {
            void onSuccessLoaded(List<Object> results);

            void onFailLoaded(int erroCode, String errorMessage);

            void onNetError(String netErrorMessage);
        }
    }

    /**
     * Public pass-throughs to the inherited POST methods so that code outside subclasses can post;
     * the encrypted variant takes the body as a single string.
     */
    public ApiResponse postDataEncrypted(String url, String params) throws InternalException, ApiException, HttpException {
        return httpPostEncrypted(url, params);
    }

    public ApiResponse postData(String url, List<NameValuePair> params) throws InternalException, ApiException, HttpException {
        return httpPost(url, params);
    }

}
