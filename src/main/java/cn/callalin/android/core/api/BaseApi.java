/*
 * Base for API clients: a subclass gives a host and a signing key, and each request follows the
 * same path of building a signed URL, sending it, parsing the reply as JSON into an ApiResponse
 * and checking it. There are two transports: httpGet, httpPost and httpPostEncrypted go through
 * SimpleHttpClient via send, while executeGet, post and postForm go through HttpUtils. Failures
 * fall into three exception types: transport errors become HttpException, parse or encoding errors
 * become InternalException, and unsuccessful replies become ApiException from checkResponse. Typed
 * helpers then read an object, a list, a paged result or a fetch-more result from the checked
 * response.
 */
package cn.callalin.android.core.api;

import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.core.api.model.LimitParam;
import cn.callalin.android.core.api.model.PagedResult;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.params.UrlParamsHelper;
import cn.callalin.android.core.api.request.url.ApiUrlBuilder;
import cn.callalin.android.core.api.util.FetchMoreUtils;
import cn.callalin.android.core.http.RequestConfig;
import cn.callalin.android.core.http.SimpleHttpClient;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.HttpUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public abstract class BaseApi {

    /**
     * Only passed on to checkResponse; send picks Get when it has no body and Post otherwise.
     */
    public enum HttpMethod {
        Post,
        Get
    }

    /**
     * 获取API的基本地址
     *
     * @return API基本地址，如http://www.baidu.com/api/a
     */
    protected String getBaseUrl() {
        // The host from getApiHost goes through SimpleHttpClient.resolve before buildSignedUrl
        // puts it in front of the signed path.
        return SimpleHttpClient.resolve(getApiHost());
    }

    /** API host as the code names it, e.g. "http://api.example". */
    protected abstract String getApiHost();

    protected abstract String getSignKey();

    /** Points every API host at baseAddress (scheme://host[:port]); null goes back to the named hosts. */
    public static void setHostOverride(String baseAddress) {
        SimpleHttpClient.setHostOverride(baseAddress);
    }

    /** Timeouts for this API; null means the client's defaults. */
    protected RequestConfig getRequestConfig() {
        return null;
    }

    /**
     * @return 额外参数
     */
    protected Map<String, String> getExtraParams() {
        return null;
    }

    /**
     * @return 签名secret
     */
    protected String getSignSecret() {
        // Defaults to the sign key; a subclass can override this to sign with another secret.
        return getSignKey();
    }

    protected ApiResponse httpGet(String path) throws ApiException, HttpException, InternalException {
        // A null body makes send issue a GET.
        return send(buildSignedUrl(path), null, null);
    }

    protected ApiResponse httpPost(String path, List<cn.callalin.android.core.http.NameValuePair> params)
            throws ApiException, HttpException, InternalException {
        try {
            // The form is encoded by SimpleHttpClient and sent as UTF-8 bytes, and the non-null
            // body makes send issue a POST; an IOException here becomes InternalException.
            return send(buildSignedUrl(path), SimpleHttpClient.encodeForm(params).getBytes("UTF-8"),
                    "application/x-www-form-urlencoded; charset=UTF-8");
        } catch (IOException e) {
            throw new InternalException(e);
        }
    }

    /** Posts body (a JSON text) as the request body; the server's body encryption is not reproduced. */
    protected ApiResponse httpPostEncrypted(String path, String body) throws ApiException, HttpException, InternalException {
        try {
            return send(buildSignedUrl(path), body.getBytes("UTF-8"), "application/json; charset=UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new InternalException(e);
        }
    }

    protected <T> T httpGetData(String path, Class<T> type) throws InternalException, ApiException, HttpException {
        return httpGet(path).getData(type);
    }

    protected <T> List<T> httpGetDataList(String path, Class<T> type) throws InternalException, ApiException, HttpException {
        return httpGet(path).getDataArray(type);
    }

    protected <T> FetchMoreResponse<T> httpGetFetchMoreResponse(StringBuilder url, FetchMoreRequest request, Class<T> type)
            throws InternalException, ApiException, HttpException {
        // Paging parameters from request are appended to the caller's StringBuilder, which is
        // changed in place, before the URL is signed.
        FetchMoreUtils.appendParams(url, request);
        return httpGet(url.toString()).parseFetchMoreResponse(type);
    }

    private ApiResponse send(String url, byte[] body, String contentType) throws ApiException, HttpException, InternalException {
        RequestConfig config = getRequestConfig();
        // A subclass that returns its own RequestConfig gets a new client on each call; otherwise
        // the shared default client is used.
        SimpleHttpClient client = config == null ? SimpleHttpClient.getDefault() : new SimpleHttpClient(config);
        String text;
        try {
            // Only transport errors become HttpException here; parse errors below become
            // InternalException, and ApiException comes later from checkResponse.
            text = body == null ? client.httpGet(url) : client.httpPost(url, body, contentType);
        } catch (IOException e) {
            throw new HttpException(e);
        }
        ApiResponse response;
        try {
            // Any exception while parsing the text or wrapping it in ApiResponse becomes
            // InternalException.
            response = new ApiResponse(JSON.parseObject(text));
        } catch (Exception e) {
            throw new InternalException(e);
        }
        // On this path checkResponse always gets a null entity, for POST requests too.
        checkResponse(url, null, response, body == null ? HttpMethod.Get : HttpMethod.Post);
        return response;
    }

    /**
     * 通过API地址获取对象
     *
     * @param url  API地址
     * @param type 类型
     * @return 对象
     */
    protected <T> T getObject(String url, Class<T> type) throws ApiException, HttpException, InternalException {
        // executeGet throws before this point if the reply is not successful, so getData only sees
        // successful replies.
        ApiResponse response = executeGet(url);
        return response.getData(type);
    }

    protected <T> List<T> getList(String url, Class<T> type) throws ApiException, HttpException, InternalException {
        ApiResponse response = executeGet(url);
        return response.getDataArray(type);
    }

    /**
     * 执行Get请求
     *
     * @param url 请求地址
     * @return ApiResponse对象
     */
    protected ApiResponse executeGet(String url) throws ApiException, HttpException, InternalException {
        // url is reassigned to the signed absolute address, so checkResponse sees the signed URL
        // and not the path the caller passed.
        url = buildSignedUrl(url);
        try {
            JSONObject json = JSON.parseObject(HttpUtils.httpGet(url));
            ApiResponse response = new ApiResponse(json);
            checkResponse(url, null, response, HttpMethod.Get);
            return response;
        } catch (final IOException e) {
            // The cause is dropped and a fixed message is used, while post and postForm keep the
            // IOException as the cause.
            throw new HttpException("网络不给力");
        } catch (ApiException e) {
            // Rethrown unchanged so the general catch below does not turn a server-reported
            // failure into InternalException.
            throw e;
        } catch (Exception e) {
            throw new InternalException(e);
        }
    }

    /**
     * 执行Post请求
     *
     * @param url    请求地址
     * @param entity 表单数据
     * @return ApiResponse对象
     */
    protected ApiResponse post(String url, HttpEntity entity) throws ApiException, HttpException, InternalException {
        url = buildSignedUrl(url);
        try {
            JSONObject json = JSON.parseObject(HttpUtils.httpPost(url, entity));
            ApiResponse response = new ApiResponse(json);
            checkResponse(url, entity, response, HttpMethod.Post);

            return response;
        } catch (final IOException e) {
            throw new HttpException(e);
        } catch (ApiException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalException(e);
        }
    }


    /**
     * 执行form 请求
     *
     * @param url    请求地址
     * @param params 表单数据
     * @return ApiResponse对象
     */
    protected ApiResponse postForm(String url, List<NameValuePair> params) throws ApiException, HttpException, InternalException {
        url = buildSignedUrl(url);
        try {
            JSONObject json = JSON.parseObject(HttpUtils.httpPostForm(url, params));
            ApiResponse response = new ApiResponse(json);
            // The request has already been sent by HttpUtils.httpPostForm; this only rebuilds the
            // form as a UTF-8 entity so checkResponse can see it, then runs the check.
            sendFormRequest(url, params, response, HttpMethod.Post);

            return response;
        } catch (final IOException e) {
            throw new HttpException(e);
        } catch (ApiException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalException(e);
        }
    }

    /**
     * 由表单参数构建请求体并检查返回结果
     *
     * @param url     请求地址
     * @param params  表单参数
     * @param apiResp ApiResponse对象
     * @param method  请求方法
     */
    private void sendFormRequest(String url, List<NameValuePair> params, ApiResponse apiResp, HttpMethod method)
            throws UnsupportedEncodingException, ApiException {
        HttpEntity entity = null;
        // An empty param list leaves entity null.
        if (CheckUtils.isNotEmpty(params)) {
            entity = new UrlEncodedFormEntity(params, "UTF-8");
        }
        checkResponse(url, entity, apiResp, method);
    }

    /**
     * 检查返回结果，失败时抛出异常
     */
    protected void checkResponse(String url, HttpEntity entity, ApiResponse response, HttpMethod method) throws ApiException {
        // The default check looks only at isSuccess; url, entity and method are there for
        // overrides.
        if (!response.isSuccess()) {
            throw new ApiException(response.getErrorCode(), response.getMessage());
        }
    }

    /**
     * 构建带签名的请求地址
     *
     * @param url API请求地址
     * @return 基本地址加上带签名的请求地址
     */
    protected String buildSignedUrl(String url) {
        // The query is built on a copy of the given path, and the base URL is put in front only
        // after signing, so the signature is made over the path and query and not the host.
        final StringBuilder sb = new StringBuilder(url);
        Map<String, String> signParams = new HashMap<String, String>();

        // 防重复参数
        signParams.put("_r", UUID.randomUUID().toString().replace("-", ""));

        // Common values go in after _r, and extra params after those; a HashMap put replaces an
        // earlier value, so an extra param with the same key wins.
        signParams.putAll(cn.callalin.android.core.api.d.CommonParams.values());
        Map<String, String> extraParams = getExtraParams();
        if (CheckUtils.isNotEmptyMap(extraParams)) {
            for (Map.Entry<String, String> item : extraParams.entrySet()) {
                signParams.put(item.getKey(), item.getValue());
            }
        }

        // 构建带参数的网址
        UrlParamsHelper.appendParams(sb, "4.7", signParams, true, null);

        // Signing takes the whole relative URL, query included, and the secret from getSignSecret.
        String signUrl = ApiUrlBuilder.sign(sb.toString(), getSignSecret());

        // The base URL and the signed relative URL are joined with no separator added.
        return getBaseUrl() + signUrl;
    }

    /**
     * 加入limitId
     *
     * @param url     请求地址
     * @param limitId limit参数
     */
    protected void appendLimitId(StringBuilder url, LimitParam limitId) {
        if (limitId != null) {
            // A URL with no query gets one started, and the next step adds '&' only when the URL
            // does not already end in '?' or '&'; for limitId 5, "/list" becomes "/list?limitId=5"
            // and "/list?a=1" becomes "/list?a=1&limitId=5".
            if (url.indexOf("?") < 0) {
                url.append("?");
            }
            char lastChar = url.charAt(url.length() - 1);
            if (lastChar != '&' && lastChar != '?') {
                url.append("&");
            }
            url.append("limitId=").append(limitId.getLimitId());
        }
    }

    /**
     * 通过url和limitId查询对象列表
     *
     * @param url     请求API地址
     * @param limitId limit参数，可以为空
     * @param type    类型
     * @return 返回分页对象
     */
    protected <T> PagedResult<T> getWithLimit(StringBuilder url, LimitParam limitId, Class<T> type)
            throws ApiException, HttpException, InternalException {
        // The caller's StringBuilder is changed in place, so passing the same builder again would
        // add a second limitId.
        appendLimitId(url, limitId);
        ApiResponse response = executeGet(url.toString());
        return response.getPagedData(type);
    }
}
