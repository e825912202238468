/*
 * Turns cached GET responses from the app's API server into typed objects, lists, paged results
 * and cursor results. Every method builds the full URL with UrlParamMap.addUrlParamMap and fetches
 * it through the inherited httpGet with a CacheConfig. It then parses part of the JSON envelope
 * with fastjson: the data field, data.itemList, or the paging and cursor fields. Overloads without
 * a CacheConfig use the default from Constant, so callers pass one only when a request needs
 * different caching. Parse failures inside the try blocks come out as InternalException, while
 * HttpException and ApiException pass up from the fetch.
 */
package cn.callalin.bitauto.api.base;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.Constant;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.Paging;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class BitAutoCacheBaseApi extends CacheApi {

    protected <T> PageModel<T> getPageModelData(String url, Class<T> clazz) throws InternalException, ApiException, HttpException {
        return getPageModelData(Constant.getInstance().getCacheConfig(), url, null, clazz);
    }

    protected <T> PageModel<T> getPageModelData(String url, UrlParamMap params, Class<T> clazz) throws InternalException, ApiException, HttpException {
        return getPageModelData(Constant.getInstance().getCacheConfig(), url, params, clazz);
    }

    /**
     * Reads an optional paging object and the data array from the response root. For
     * {"paging":{"page":2,"total":40},"data":[...]} the result holds Paging(2, 40) and the parsed
     * list. Without a paging object the paging stays null, and fastjson's getIntValue gives 0 for
     * a missing page or total.
     */
    protected <T> PageModel<T> getPageModelData(CacheConfig cacheConfig, String url, UrlParamMap params, Class<T> clazz) throws InternalException, ApiException, HttpException {
        ApiResponse response = httpGet(cacheConfig, UrlParamMap.addUrlParamMap(url, params));
        JSONObject pagingObject = response.getJsonObject().getJSONObject("paging");
        Paging paging = null;
        if (pagingObject != null) {
            int page = pagingObject.getIntValue("page");
            int total = pagingObject.getIntValue("total");

            paging = new Paging(page, total);
        }
        PageModel<T> pageModel = new PageModel<T>();
        pageModel.setPaging(paging);
        // This parse sits outside a try block, so a fastjson exception propagates as it is rather
        // than as InternalException.
        pageModel.setData(JSON.parseArray(response.getJsonObject().getString("data"), clazz));
        return pageModel;
    }

    /**
     * 给定一个接口URL，以及返回值实体对象的类型<br/>
     * 方法自动请求返回一个解析好内容的单个实体对象
     * <p/>
     * 方法自动使用程序默认的缓存时间
     *
     * @param url   接口URL
     * @param clazz 返回实体对象的类型
     * @param <T>   返回对象的类型
     * @return 解析完成的实体对象
     */
    public <T> T getData(String url, Class<T> clazz) throws InternalException, ApiException, HttpException {
        return getData(Constant.getInstance().getCacheConfig(), url, null, clazz);
    }

    public <T> T getData(CacheConfig cacheConfig, String url, Class<T> clazz) throws InternalException, ApiException, HttpException {
        return getData(cacheConfig, url, null, clazz);
    }

    public <T> T getData(String url, UrlParamMap params, Class<T> clazz) throws InternalException, ApiException, HttpException {
        return getData(Constant.getInstance().getCacheConfig(), url, params, clazz);
    }

    /**
     * 给定一个全功能的接口URL URLParamMap，以及返回值实体对象的类型<br/>
     * 方法自动请求返回一个解析好内容的单个实体对象
     *
     * @param cacheConfig 缓存配置
     * @param url         接口URL
     * @param params      接口URL尾部内容
     * @param clazz       返回实体对象的类型
     * @param <T>         返回对象的类型
     * @return 解析完成的实体对象
     */
    protected <T> T getData(CacheConfig cacheConfig, String url, UrlParamMap params, Class<T> clazz) throws InternalException, ApiException, HttpException {
        ApiResponse response = httpGet(cacheConfig, UrlParamMap.addUrlParamMap(url, params));

        try {
            // The data object is serialized back to text and parsed again into clazz. A response
            // with no data yields null rather than an exception.
            return response.getData() == null ? null : JSON.parseObject(response.getData().toJSONString(), clazz);
        } catch (Exception e) {
            throw new InternalException("JSON parseObject error!");
        }
    }

    /**
     * Passes null params to the three-argument form, which applies the default cache config.
     */
    public <T> List<T> getArrayData(String url, Class<T> clazz) throws InternalException, ApiException, HttpException {
        return getArrayData(url, null, clazz);
    }

    public <T> List<T> getArrayData(CacheConfig cacheConfig, String url, Class<T> clazz) throws InternalException, ApiException, HttpException {
        return getArrayData(cacheConfig, url, null, clazz);
    }

    public <T> List<T> getArrayData(String url, UrlParamMap params, Class<T> clazz) throws InternalException, ApiException, HttpException {
        String urlWithParams = UrlParamMap.addUrlParamMap(url, params);
        // This form always uses the default cache config; callers needing another one use the
        // four-argument form.
        ApiResponse response = httpGet(Constant.getInstance().getCacheConfig(), urlWithParams);
        try {
            return JSON.parseArray(response.getJsonObject().getString("data"), clazz);
        } catch (Exception e) {
            throw new InternalException("JSON parseObject error!");
        }
    }

    public <T> List<T> getArrayData(CacheConfig cacheConfig, String url, UrlParamMap params, Class<T> clazz) throws InternalException, ApiException, HttpException {

        String urlWithParams = UrlParamMap.addUrlParamMap(url, params);
        // A null config falls back to the default, so getArrayData(null, url, params, clazz)
        // behaves like the three-argument form.
        if (cacheConfig == null) {
            cacheConfig = Constant.getInstance().getCacheConfig();
        }
        ApiResponse response = httpGet(cacheConfig, urlWithParams);
        try {
            return JSON.parseArray(response.getJsonObject().getString("data"), clazz);
        } catch (Exception e) {
            throw new InternalException("JSON parseObject error!");
        }
    }

    public <T> List<T> getArrayDataInItemList(String url, UrlParamMap params, Class<T> clazz) throws InternalException, ApiException, HttpException {
        String urlWithParams = UrlParamMap.addUrlParamMap(url, params);
        ApiResponse response = httpGet(Constant.getInstance().getCacheConfig(), urlWithParams);
        try {
            // The list sits one level deeper, under data.itemList. If data is missing, the
            // resulting NullPointerException is caught and rethrown as InternalException like any
            // parse error.
            return JSON.parseArray(response.getJsonObject().getJSONObject("data").getString("itemList"), clazz);
        } catch (Exception e) {
            throw new InternalException("JSON parseObject error!");
        }
    }

    public <T> CursorModel<T> getCursorModelData(String url, UrlParamMap params, Class<T> clazz) throws InternalException, ApiException, HttpException {
        String urlWithParams = UrlParamMap.addUrlParamMap(url, params);
        ApiResponse response = httpGet(Constant.getInstance().getCacheConfig(), urlWithParams);
        CursorModel<T> cursorModel = new CursorModel<T>();
        try {
            // Missing numeric fields become 0 and missing booleans false through fastjson's
            // getIntValue and getBooleanValue. A response without data fails on the first read and
            // ends in InternalException.
            JSONObject json = response.getData();
            cursorModel.setCursor(json.getIntValue("cursor"));
            cursorModel.setHasMore(json.getBooleanValue("hasMore"));
            cursorModel.setNeedClean(json.getBooleanValue("needClean"));
            cursorModel.setPageCount(json.getIntValue("pageCount"));
            cursorModel.setTotal(json.getIntValue("total"));
            cursorModel.setItemList(JSON.parseArray(json.getString("itemList"), clazz));
        } catch (Exception e) {
            throw new InternalException("JSON parseObject error!");
        }
        return cursorModel;
    }

    @Override
    protected String getApiHost() {
        // The host comes from Constant; ErshoucheCacheBaseRequestApi overrides this to target a
        // different server.
        return Constant.getInstance().getApiServer();
    }

    @Override
    protected String getSignKey() {
        // Returns a fixed key string; subclasses may return their own.
        return "SIGN_KEY_PLACEHOLDER";
    }

}
