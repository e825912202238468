/*
 * Fetches second-hand car listings for one serial through CarListApi. The work goes through
 * BaseDataService's load, so the executors chosen at construction decide where the request runs
 * and where the callback is invoked.
 */
package com.solvino.qichebaojia.lib.models.overview;

import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.rendavik.android.api.CarListApi;
import cn.callalin.rendavik.android.model.CarFilter;
import cn.callalin.rendavik.android.model.CarInfo;

import com.solvino.qichebaojia.lib.base.mvp.dataservice.BaseDataService;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.DataLoader;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.DataServiceCallback;

import java.util.List;
import java.util.concurrent.Executor;

public class OptimusService extends BaseDataService {

    public OptimusService() {
    }

    /**
     * Passes the flag straight to BaseDataService's matching constructor.
     */
    public OptimusService(boolean synchronous) {
        super(synchronous);
    }

    public OptimusService(Executor loadExecutor, Executor callbackExecutor) {
        super(loadExecutor, callbackExecutor);
    }

    /**
     * The filter keeps only cars of serialId. limit is used both as the request's page size and as
     * the last getCarList argument. The page's list is returned unchanged, and cursor and hasMore
     * are dropped, so only the first page is ever seen.
     */
    public void loadSecondHandCars(final int serialId,
                                   final int limit,
                                   DataServiceCallback<List<CarInfo>> callback) {
        load(new DataLoader<List<CarInfo>>() {
            @Override
            public List<CarInfo> loadData() throws Exception {
                CarListApi carFinder = new CarListApi();
                CarFilter carFilter = new CarFilter();
                carFilter.setCarSerial(serialId);
                FetchMoreRequest en = new FetchMoreRequest();
                en.setPageSize(limit);
                FetchMoreResponse<CarInfo> pageData = carFinder.getCarList(carFilter,
                        en,
                        null,
                        limit);
                return pageData.getList();
            }
        }, callback);
    }


}
