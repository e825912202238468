/*
 * Fetches one page of car-selection results. The loader builds a new CarSearchSearchDataApi, sets
 * the filter string, cursor and order on it, and returns its response. The inherited load runs the
 * loader with the given callback.
 */
package com.solvino.qichebaojia.lib.selectcar.dataservice;

import com.solvino.qichebaojia.lib.api.CarSearchSearchDataApi;
import com.solvino.qichebaojia.lib.api.data.SelectCarResultEntity;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.BaseDataService;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.DataLoader;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.DataServiceCallback;

public class SelectCarResultDataService extends BaseDataService {

    /**
     * Each call creates its own API object, so no request state is shared between pages.
     */
    public void loadSelectCarResult(final String params, final int cursor, final int order, DataServiceCallback callback) {
        load(new DataLoader<SelectCarResultEntity>() {
            @Override
            public SelectCarResultEntity loadData() throws Exception {
                CarSearchSearchDataApi api = new CarSearchSearchDataApi();
                api.setParams(params);
                api.setCursor(cursor);
                api.setOrder(order);
                return api.request();
            }
        }, callback);
    }
}
