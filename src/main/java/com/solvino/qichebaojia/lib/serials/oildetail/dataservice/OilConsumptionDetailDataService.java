/*
 * Fetches the consumption results for one serial id. getDetail hands BaseDataService.load a loader
 * that sends the API request for that serial and wraps the returned list in a model, and load
 * passes the outcome to the callback.
 */
package com.solvino.qichebaojia.lib.serials.oildetail.dataservice;

import com.solvino.qichebaojia.lib.api.CarSerialFuelSerialFuelApi;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.BaseDataService;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.DataLoader;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.DataServiceCallback;
import com.solvino.qichebaojia.lib.serials.oildetail.model.OilConsumptionDetailModel;

/**
 * 油耗详情dataService
 */
public class OilConsumptionDetailDataService extends BaseDataService {

    int serialId;

    public OilConsumptionDetailDataService(int serialId) {
        this.serialId = serialId;
    }

    public void getDetail(final DataServiceCallback<OilConsumptionDetailModel> callback) {
        load(new DataLoader<OilConsumptionDetailModel>() {
            @Override
            public OilConsumptionDetailModel loadData() throws Exception {
                CarSerialFuelSerialFuelApi api = new CarSerialFuelSerialFuelApi();
                api.setSerialId(serialId);
                OilConsumptionDetailModel model = new OilConsumptionDetailModel();
                // Any exception thrown by the request leaves loadData, so the callback never
                // receives a partly filled model.
                model.setCarSerialFuelResultEntities(api.request().getData());
                return model;
            }
        }, callback);
    }
}
