/*
 * Loads what SelectCarDetailActivity needs in one background job. loadSelectCarDetailResult hands
 * BaseDataService.load a loader that starts two requests: the car details through a second
 * SelectCarDetailService, and the picked PK car ids through PkService. Both are built with a
 * CallalinConfigExecutor and a SynchronousExecutor. The loader then waits in
 * ConcurrentCallback.waitForSuccess on both callbacks, puts their data into one
 * SelectCarSerialDetailModel and returns it for load to deliver to the caller's callback.
 */
package com.solvino.qichebaojia.lib.selectcar;

import android.text.TextUtils;

import com.solvino.qichebaojia.lib.api.CarSearchSerialDetailApi;
import com.solvino.qichebaojia.lib.api.data.SelectCarSerialDetailEntity;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.BaseDataService;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.DataLoader;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.CallalinConfigExecutor;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.SynchronousExecutor;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.DataServiceCallback;
import com.solvino.qichebaojia.lib.selectcar.model.SelectCarSerialDetailModel;
import com.solvino.qichebaojia.lib.serials.overview.PkService;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public class SelectCarDetailService extends BaseDataService {
    public SelectCarDetailService() {
    }

    public SelectCarDetailService(Executor callbackExecutor, Executor backgroundExecutor) {
        super(callbackExecutor, backgroundExecutor);
    }


    public void loadSelectCarDetailResult(final List<Integer> carIds, final int serialId, DataServiceCallback<SelectCarSerialDetailModel> callback) {
        load(new DataLoader<SelectCarSerialDetailModel>() {
            @Override
            public SelectCarSerialDetailModel loadData() throws Exception {
                // A separate instance so the detail request runs on its own executors rather than
                // this service's.
                SelectCarDetailService carDetailService = new SelectCarDetailService(new CallalinConfigExecutor(), new SynchronousExecutor());
                ConcurrentCallback<SelectCarSerialDetailEntity> entityConcurrentCallback = new ConcurrentCallback<>();
                //车型详情
                carDetailService.loadCarDetailData(carIds, serialId, entityConcurrentCallback);

                PkService pkService = new PkService(new CallalinConfigExecutor(), new SynchronousExecutor());
                ConcurrentCallback<Set<Integer>> setConcurrentCallback = new ConcurrentCallback<>();
                //已经选中的车型
                pkService.getPkCarIds(setConcurrentCallback);

                ConcurrentCallback.waitForSuccess(entityConcurrentCallback, setConcurrentCallback);
                SelectCarSerialDetailModel model = new SelectCarSerialDetailModel();
                model.setData(entityConcurrentCallback.getData());
                model.setPkIds(setConcurrentCallback.getData());
                return model;
            }
        }, callback);
    }

    /**
     * Package-private and final, used by the loader above; it builds one CarSearchSerialDetailApi
     * request from the ids and the serial.
     */
    final void loadCarDetailData(final List<Integer> carIds, final int serialId, DataServiceCallback<SelectCarSerialDetailEntity> callback) {
        load(new DataLoader<SelectCarSerialDetailEntity>() {
            @Override
            public SelectCarSerialDetailEntity loadData() throws Exception {
                CarSearchSerialDetailApi carSearchSerialDetailApi = new CarSearchSerialDetailApi();
                // Ids are sent joined with commas, for example [101, 102] becomes "101,102"; when
                // carIds is null no ids are set and only the serial id goes out.
                if (carIds != null) {
                    carSearchSerialDetailApi.setCarIds(TextUtils.join(",", carIds));
                }
                carSearchSerialDetailApi.setSerialId(serialId);
                return carSearchSerialDetailApi.request();
            }
        }, callback);
    }
}
