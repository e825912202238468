/*
 * Loads the home-page shortcut entrances in two steps: first from the built-in JSON asset, then
 * from the remote config value keyed "mcbd_home_entrance". The remote list is delivered when it is
 * non-empty. Otherwise, or when the remote read fails, the built-in list is delivered instead.
 * initURL and initParams return null because request reads the asset and the remote config rather
 * than a URL path.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ThreadUtils;

import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.network.BaseRequester;
import com.solvino.qichebaojia.lib.model.network.ResponseCallback;
import com.solvino.qichebaojia.lib.model.network.response.SimpleMcbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/**
 * @description 首页 - 快捷入口配置
 */
public class GetHomePageEntranceRequester extends BaseRequester<List<EntranceInfo>> {

    @Override
    protected String initURL() {
        return null;
    }

    @Override
    protected Map<String, String> initParams() {
        return null;
    }

    @Override
    public void request(final ResponseCallback<List<EntranceInfo>> callback) {
        // The built-in step calls back off the UI thread, so its onApiStarted below is posted to
        // the UI thread explicitly.
        setCallBackOnUIThread(false);
        getBuildInData(new RequestWrapper<>(new SimpleMcbdRequestCallback<List<EntranceInfo>>() {
            @Override
            public void onApiStarted() {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onApiStarted();
                    }
                });
            }

            @Override
            public void onApiSuccess(final List<EntranceInfo> builtinData) {
                // Turned back on before the remote read so that the caller's success, the failure
                // fallback and onApiFinished all arrive on the UI thread. The flag is shared state
                // on this requester, so the order of these calls matters.
                setCallBackOnUIThread(true);
                getRemoteConfigStringData(new RequestWrapper<>(new SimpleMcbdRequestCallback<List<EntranceInfo>>() {
                    @Override
                    public void onApiSuccess(List<EntranceInfo> remoteData) {
                        // When CollectionUtils reports the remote list as empty, the built-in list
                        // is used, so a remote config of [] still shows the default entrances.
                        List<EntranceInfo> data = !CollectionUtils.isNotEmpty(remoteData)
                                ? builtinData
                                : remoteData;
                        callback.onApiSuccess(data);
                    }

                    @Override
                    public void onApiFailure(Exception exception) {
                        // 异常情况直接使用内置的数据
                        callback.onApiSuccess(builtinData);
                    }

                    @Override
                    public void onApiFinished() {
                        callback.onApiFinished();
                    }
                }, new TypeReference<List<EntranceInfo>>() {
                }.getType()), "mcbd_home_entrance");
            }
        }, new TypeReference<List<EntranceInfo>>() {
        }.getType()), "builtindata/mcbd_homepage_entrance_default_data.json");
    }

}
