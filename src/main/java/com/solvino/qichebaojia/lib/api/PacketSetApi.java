/*
 * Sends the packet set request carrying one packetId and returns the JSON body as it comes. It
 * matches PacketGetApi in host, cache config and flow, and differs only in its path and its single
 * parameter.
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

public class PacketSetApi extends McbdCacheBaseApi {
    private String packetId;

    public PacketSetApi() {
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    @Override
    public JSONObject request() throws InternalException, ApiException, HttpException {
        UrlParamMap paramMap = new UrlParamMap();
        // packetId is put with no null or empty check, unlike the optional ids in
        // PlatformRelationGetBlockIdApi, so the caller must call setPacketId first.
        paramMap.put("packetId", this.packetId);
        // The config is the same as in PacketGetApi: NO_CACHE with fallbackToCache set. Only the
        // path differs.
        return this.getJSONData(new CacheConfig.Builder().setCacheMode(CacheMode.NO_CACHE).setFallbackToCache(true).build(), "/api/open/v2/packet/set.htm", paramMap);
    }

    @Override
    protected String getApiHost() {
        return "http://user.data.example";
    }
}
