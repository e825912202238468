/*
 * Fetches the fuel ranking for one serial: getRank hands BaseDataService.load a loader that calls
 * the ranking API and wraps its data in a SerialFuelModel, for the given callback.
 */
package com.solvino.qichebaojia.lib.serials.oilranklist.dataservice;

import com.solvino.qichebaojia.lib.api.CarSerialFuelLevelFuelRankingApi;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.BaseDataService;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.DataLoader;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.DataServiceCallback;
import com.solvino.qichebaojia.lib.serials.oilranklist.model.SerialFuelModel;

public class OilConsumptionRankDataService extends BaseDataService {

    int serialId;

    public OilConsumptionRankDataService(int serialId) {
        this.serialId = serialId;
    }

    public void getRank(DataServiceCallback<SerialFuelModel> callback) {
        load(new DataLoader<SerialFuelModel>() {
            @Override
            public SerialFuelModel loadData() throws Exception {
                CarSerialFuelLevelFuelRankingApi api = new CarSerialFuelLevelFuelRankingApi();
                api.setSerialId(serialId);
                SerialFuelModel serialFuelModel = new SerialFuelModel();
                serialFuelModel.setSerialFuelEntities(api.request().getData());
                return serialFuelModel;
            }
        }, callback);
    }
}
