/*
 * Sends the packet get request with a single newUser flag and hands back the JSON body as it
 * comes. request builds the query, and getApiHost points this call at a fixed host rather than
 * reading the host from shared context.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.cache.CacheMode;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;

public class PacketGetApi extends McbdCacheBaseApi {
    /**
     * Stays false until setNewUser is called, so a request made without it sends newUser=false.
     */
    private boolean newUser;

    public PacketGetApi() {
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    @Override
    public JSONObject request() throws InternalException, ApiException, HttpException {
        UrlParamMap paramMap = new UrlParamMap();
        // String.valueOf turns the flag into the literal text true or false, so the parameter is
        // always present.
        paramMap.put("newUser", String.valueOf(newUser));
        // The cache mode is NO_CACHE with fallbackToCache set, and getJSONData gets this config
        // along with the path and map; its JSON result is returned with no further parsing.
        return this.getJSONData(new CacheConfig.Builder().setCacheMode(CacheMode.NO_CACHE).setFallbackToCache(true).build(), "/api/open/v2/packet/get.htm", paramMap);
    }

    @Override
    protected String getApiHost() {
        return "http://user.data.example";
    }
}
