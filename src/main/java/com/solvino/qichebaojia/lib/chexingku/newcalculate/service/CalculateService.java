/*
 * Loads the data a cost calculator needs and hands each result to a callback through the base
 * class's load method, which receives a DataLoader whose loadData does the actual work. Two
 * package-level loads fetch the remote calculation config and the car-related parameters for one
 * car id. Two public loads build a CalculateIntegrationEntity. One uses a config bundled in the
 * app's assets and no car parameters. The other combines both remote requests, starting them on
 * separate helper service instances and waiting on both callbacks before it reads their results.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.service;


import cn.callalin.android.core.config.CallalinConfig;
import com.solvino.qichebaojia.lib.api.OtherDataCalcApi;
import com.solvino.qichebaojia.lib.api.OtherDataCalcRelatedDataApi;
import com.solvino.qichebaojia.lib.api.data.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.api.data.CalculatorRelateParamEntity;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.BaseDataService;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.DataLoader;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.CallalinConfigExecutor;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.SynchronousExecutor;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.BaseDataServiceCallback;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.DataServiceCallback;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.CalculateIntegrationEntity;
import com.solvino.qichebaojia.lib.utils.AssetsUtil;

import java.util.concurrent.Executor;

public class CalculateService extends BaseDataService {

    /**
     * Leaves the choice of executors to the base class's no-argument constructor.
     */
    public CalculateService() {
    }

    /**
     * Lets a caller choose where loading runs and where callbacks are delivered;
     * loadCalculateIntegrationData uses this to build its helper services.
     */
    public CalculateService(Executor executor, Executor callbackExecutor) {
        super(executor, callbackExecutor);
    }

    final void loadConfig(BaseDataServiceCallback<CalculateConfigEntity> callback) {
        load(new DataLoader<CalculateConfigEntity>() {
            @Override
            public CalculateConfigEntity loadData() throws Exception {
                return new OtherDataCalcApi().request();
            }
        }, callback);
    }

    /**
     * carId is final so the anonymous loader can capture it; the id is set on the request before
     * the request is sent.
     */
    final void loadCarInfo(final int carId, DataServiceCallback<CalculatorRelateParamEntity> callback) {
        load(new DataLoader<CalculatorRelateParamEntity>() {
            @Override
            public CalculatorRelateParamEntity loadData() throws Exception {

                OtherDataCalcRelatedDataApi api = new OtherDataCalcRelatedDataApi();
                api.setCarId(carId);
                return api.request();
            }
        }, callback);
    }

    public void loadCalculateIntegrationFromLocal(DataServiceCallback<CalculateIntegrationEntity> callback) {
        load(new DataLoader<CalculateIntegrationEntity>() {
            @Override
            public CalculateIntegrationEntity loadData() throws Exception {
                // The asset read takes its Context from CallalinConfig; if the read fails, the
                // exception leaves loadData and goes to load.
                CalculateConfigEntity calculateConfigEntity = AssetsUtil.readEntityObjectFromAssets(CallalinConfig.getContext(), "builtindata/calculate_config", CalculateConfigEntity.class);
                // Car parameters are set to null on this offline path, so anything consuming the
                // result must handle a missing calculatorRelateParamEntity.
                return new CalculateIntegrationEntity.Builder()
                        .calculateConfigEntity(calculateConfigEntity)
                        .calculatorRelateParamEntity(null)
                        .build();
            }
        }, callback);
    }

    public void loadCalculateIntegrationData(final int carId, DataServiceCallback<CalculateIntegrationEntity> callback) {
        load(new DataLoader<CalculateIntegrationEntity>() {
            @Override
            public CalculateIntegrationEntity loadData() throws Exception {
                // Each request gets its own service and its own ConcurrentCallback, keeping the
                // results apart: cb1 receives the car parameters and cb2 the config.
                ConcurrentCallback<CalculatorRelateParamEntity> cb1 = new ConcurrentCallback<>();
                CalculateService service1 = new CalculateService(
                        new CallalinConfigExecutor(),
                        new SynchronousExecutor()
                );

                ConcurrentCallback<CalculateConfigEntity> cb2 = new ConcurrentCallback<>();
                CalculateService service2 = new CalculateService(
                        new CallalinConfigExecutor(),
                        new SynchronousExecutor()
                );

                // Both requests are issued before the wait, so a single waitForSuccess call covers
                // them together instead of one request at a time.
                service1.loadCarInfo(carId, cb1);
                service2.loadConfig(cb2);

                ConcurrentCallback.waitForSuccess(cb1, cb2);

                // Reached only after waitForSuccess returns; both callbacks are then read for
                // their data.
                return new CalculateIntegrationEntity.Builder()
                        .calculateConfigEntity(cb2.getData())
                        .calculatorRelateParamEntity(cb1.getData())
                        .build();
            }
        }, callback);
    }

}
