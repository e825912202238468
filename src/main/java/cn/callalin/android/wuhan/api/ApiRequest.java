package cn.callalin.android.wuhan.api;

import cn.callalin.android.wuhan.api.parser.ApiJsonParser;
import cn.callalin.bitauto.api.base.UrlParamMap;

/**
 * One GET request: a path (relative to the client's server, or a full URL), its parameters and
 * how to read the "data" part: a parser class, or a class to map it onto (an array gives a list).
 */
public class ApiRequest {
    private String path;
    private final UrlParamMap params = new UrlParamMap();
    private Class<?> parserClass;
    private Class<?> resultClass;
    private String key;
    private String signKey;
    private boolean needCache = true;

    public ApiRequest() {
    }

    public ApiRequest(String path) {
        this.path = path;
    }

    /** type is either an ApiJsonParser subclass or the class of the data. */
    public ApiRequest(String path, UrlParamMap params, Class<?> type) {
        this(path);
        setParams(params);
        setParserClass(type);
    }

    public ApiRequest(String path, UrlParamMap params, Class<?> type, boolean needCache, String key) {
        this(path, params, type);
        this.needCache = needCache;
        this.key = key;
    }

    public ApiRequest(String path, Class<?> type) {
        this(path, null, type);
    }

    public ApiRequest(String path, Class<?> type, String key) {
        this(path, null, type);
        this.key = key;
    }

    public String getPath() {
        return path;
    }

    public void setParams(UrlParamMap params) {
        this.params.clear();
        addParams(params);
    }

    public void addParams(UrlParamMap params) {
        if (params != null) {
            this.params.putAll(params);
        }
    }

    public void addParam(String name, String value) {
        params.put(name, value);
    }

    public UrlParamMap getParams() {
        return params;
    }

    public void setParserClass(Class<?> type) {
        if (type != null && ApiJsonParser.class.isAssignableFrom(type)) {
            parserClass = type;
        } else {
            resultClass = type;
        }
    }

    public Class<?> getParserClass() {
        return parserClass;
    }

    public void setResultClass(Class<?> type) {
        setParserClass(type);
    }

    public Class<?> getResultClass() {
        return resultClass;
    }

    /** The name the result is kept under; with no path, the request is answered from what was stored under it. */
    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public String getSignKey() {
        return signKey;
    }

    public void setNeedCache(boolean needCache) {
        this.needCache = needCache;
    }

    public boolean isNeedCache() {
        return needCache;
    }
}
