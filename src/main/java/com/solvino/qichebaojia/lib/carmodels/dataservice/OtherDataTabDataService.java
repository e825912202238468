/*
 * Serves the "other" tab's data from a JSON asset bundled with the app, with no network request.
 * getShowData parses builtindata/other-data-tabs-show-data into an OtherDataPageWrapperEntity. The
 * other two loaders each run getShowData on a second service created with the true flag and read
 * its result from the callback. One takes the home page entry and the other takes the
 * pull-to-refresh prompts.
 */
package com.solvino.qichebaojia.lib.carmodels.dataservice;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.utils.FileUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.api.data.OtherDataPage;
import com.solvino.qichebaojia.lib.api.data.OtherDataPageWrapperEntity;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.BaseDataService;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.DataLoader;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.DataServiceCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 其它Tab首页数据获取服务层.
 */
public class OtherDataTabDataService extends BaseDataService {

    public OtherDataTabDataService() {
    }

    public OtherDataTabDataService(Executor bgExecutor, Executor uiExecutor) {
        super(bgExecutor, uiExecutor);
    }

    public OtherDataTabDataService(boolean serial) {
        super(serial);
    }

    /**
     * 提供“其它”首页候选tab源
     * @param callback
     */
    public void getHomeMainPageTabs(DataServiceCallback<OtherDataPage> callback) {
        load(new DataLoader<OtherDataPage>() {
            @Override
            public OtherDataPage loadData() throws Exception {
                // A one-element array holds the match. The first tab whose page equals "home"
                // wins, and if no tab matches the element stays null, so null is returned.
                final OtherDataPage[] entity = new OtherDataPage[1];
                OtherDataTabDataService dataService = new OtherDataTabDataService(true);
                ThrowFailureExceptionCallback<OtherDataPageWrapperEntity> callback = new ThrowFailureExceptionCallback<>();
                dataService.getShowData(callback);
                List<OtherDataPage> tabs = callback.getData().getData();
                for (OtherDataPage tab : tabs) {
                    if (tab.getPage().equals("home")) {
                        entity[0] = tab;
                        break;
                    }
                }
                return entity[0];
            }
        }, callback);
    }

    /**
     * 提供下拉刷新的提示语
     * @param callback
     */
    public void getRefreshPrompt(DataServiceCallback<List<String>> callback) {
        load(new DataLoader<List<String>>() {
            @Override
            public List<String> loadData() throws Exception {
                OtherDataTabDataService dataService = new OtherDataTabDataService(true);
                List<String> prompt = new ArrayList<>();
                // throw fail exception
                ThrowFailureExceptionCallback<OtherDataPageWrapperEntity> callback = new ThrowFailureExceptionCallback<>();
                dataService.getShowData(callback);
                // The prompts are copied into a new list, so the caller never holds the wrapper's
                // own list.
                prompt.addAll(callback.getData().getDropRefreshPrompt());
                return prompt;
            }
        }, callback);
    }

    /**
     * 提供其它Tab全部数据源
     * @param callback
     */
    public void getShowData(DataServiceCallback<OtherDataPageWrapperEntity> callback) {
        load(new DataLoader<OtherDataPageWrapperEntity>() {
            @Override
            public OtherDataPageWrapperEntity loadData() throws Exception {
                JSONObject json = JSON.parseObject(FileUtils.readAsset("builtindata/other-data-tabs-show-data"));
                // Wrapping the parsed object in ApiResponse lets getData map its data part onto
                // OtherDataPageWrapperEntity.
                ApiResponse apiResponse = new ApiResponse(json);
                return apiResponse.getData(OtherDataPageWrapperEntity.class);
            }
        }, callback);
    }

}
