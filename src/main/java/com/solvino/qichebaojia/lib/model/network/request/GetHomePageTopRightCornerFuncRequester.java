/*
 * Fetches the home page's top-right corner entry as a FuncItem from a fixed path with no
 * parameters. It is fetched only through requestSync, which returns the parsed FuncItem directly
 * and passes InternalException on to the caller. The callback-based request sends nothing.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.model.entity.FuncItem;
import com.solvino.qichebaojia.lib.model.network.BaseRequester;
import com.solvino.qichebaojia.lib.model.network.ResponseCallback;

import java.util.Map;

/**
 * 首页右上角入口
 */
public class GetHomePageTopRightCornerFuncRequester extends BaseRequester<FuncItem> {
    @Override
    protected String initURL() {
        return "/api/open/v3/config/get-home-page-top-right-corner-func.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        return null;
    }

    @Override
    public void request(ResponseCallback<FuncItem> callback) {
        //只使用同步请求 requestSync
    }

    public FuncItem requestSync() throws InternalException {
        return sendSyncRequest().getData(FuncItem.class);
    }
}
