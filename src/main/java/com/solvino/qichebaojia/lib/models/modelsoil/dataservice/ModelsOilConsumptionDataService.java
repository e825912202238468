/*
 * Fetches fuel-consumption detail for one car and wraps it in a ModelsOilConsumptionModel for the
 * presenters of this screen. getDetail builds a DataLoader whose loadData sends the request for
 * the given car id and wraps the result, then hands that loader and the caller's callback to the
 * inherited load method.
 */
package com.solvino.qichebaojia.lib.models.modelsoil.dataservice;

import com.solvino.qichebaojia.lib.api.CarFuelFuelDetailApi;
import com.solvino.qichebaojia.lib.api.data.CarFuelDetailResultEntity;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.BaseDataService;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.DataLoader;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.DataServiceCallback;
import com.solvino.qichebaojia.lib.models.modelsoil.model.ModelsOilConsumptionModel;

public class ModelsOilConsumptionDataService extends BaseDataService {
    public void getDetail(final int carId, DataServiceCallback<ModelsOilConsumptionModel> callback) {
        load(new DataLoader<ModelsOilConsumptionModel>() {
            @Override
            public ModelsOilConsumptionModel loadData() throws Exception {
                CarFuelFuelDetailApi api = new CarFuelFuelDetailApi();
                api.setCarId(carId);
                // Any exception from the request leaves loadData, which is declared to throw, so
                // no model is built in that case.
                CarFuelDetailResultEntity entity = api.request();
                ModelsOilConsumptionModel model = new ModelsOilConsumptionModel();
                model.setCarFuelDetailResultEntity(entity);
                return model;
            }
        }, callback);
    }
}
