/*
 * Fetches the number of second-hand listings for a car series in an area. The single loader builds
 * a fresh McbdSeriesCountApi on each call, sets the serial id and area code, and hands the raw
 * string from request back through the inherited load and the caller's callback.
 */
package com.solvino.qichebaojia.lib.serials.overview;

import com.solvino.qichebaojia.lib.api.McbdSeriesCountApi;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.BaseDataService;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.DataLoader;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.DataServiceCallback;

import java.util.concurrent.Executor;

public class SecondHandService extends BaseDataService {

    public SecondHandService() {
        super();
    }

    public SecondHandService(boolean useMainThreadCallback) {
        super(useMainThreadCallback);
    }

    public SecondHandService(Executor loadDataExecutor, Executor callbackExecutor) {
        super(loadDataExecutor, callbackExecutor);
    }


    /**
     * 加载二手车数量
     */
    public void loadSecondhandCount(final int seriaId, final String areaCode, DataServiceCallback<String> callback) {
        load(new DataLoader<String>() {
            @Override
            public String loadData() throws Exception {
                McbdSeriesCountApi api = new McbdSeriesCountApi();
                api.setSerialId(seriaId);
                api.setAreaCode(areaCode);
                // The response is passed on unparsed, and any exception from request is thrown out
                // of loadData rather than caught here.
                return api.request();
            }
        }, callback);
    }
}
