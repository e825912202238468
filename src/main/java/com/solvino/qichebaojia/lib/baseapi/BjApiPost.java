/*
 * Returns a fixed host and signing key to the CacheApi base. Subclasses inherit both, and
 * SyncCloudPostApi replaces only the host.
 */
package com.solvino.qichebaojia.lib.baseapi;

import cn.callalin.android.core.api.cache.CacheApi;

/**
 * 公共的Api基类
 * 接口架构为:
 * 请求--->签名--->加密--->http返回信息--->无异常则返回解密后数据
 */
public class BjApiPost<T> extends CacheApi {
    @Override
    protected String getApiHost() {
        return "https://price.cartype.example";

    }
    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }
}
