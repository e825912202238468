/*
 * Sends a user's search record to the server. postSearchData wraps a PostUserSearchDataApi request
 * in a DataLoader and passes it, along with the caller's callback, to the inherited load method.
 */
package com.solvino.qichebaojia.lib.other.search.dataservice;

import cn.callalin.android.core.api.ApiResponse;

import com.solvino.qichebaojia.lib.api.PostUserSearchDataApi;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.BaseDataService;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.DataLoader;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.DataServiceCallback;

/**
 * 搜索数据提交
 *
 */
public class SearchDataDataService extends BaseDataService {
    /**
     * The arguments are final so the anonymous loader can capture them. The API object is built
     * only when loadData runs, not when this method is called.
     */
    public void postSearchData(final String searchData, final String excuteData, DataServiceCallback<ApiResponse> callback) {
        super.load(new DataLoader<ApiResponse>() {
            @Override
            public ApiResponse loadData() throws Exception {
                PostUserSearchDataApi api = new PostUserSearchDataApi();
                api.setExcuteData(excuteData);
                api.setSearchData(searchData);
                // Any exception from the request leaves loadData through its throws clause and is
                // left to load to handle.
                return api.request();
            }
        }, callback);
    }
}
