/*
 * Data service for the series detail dialog, built on BaseDataService, whose cache switch can be
 * passed through the second constructor. The overview method wraps its work in a DataLoader and
 * hands it with the callback to the inherited load.
 */
package com.solvino.qichebaojia.lib.selectcar.dataservice;

import com.solvino.qichebaojia.lib.base.mvp.dataservice.BaseDataService;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.DataLoader;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.DataServiceCallback;
import com.solvino.qichebaojia.lib.serials.overview.model.SerialOverviewModel;
import com.solvino.qichebaojia.lib.serials.overview.model.SerialSubCategory;

import java.util.List;

public class SelectCarDetailDialogDataService extends BaseDataService {

    public SelectCarDetailDialogDataService() {
        super();
    }

    public SelectCarDetailDialogDataService(boolean enableCache) {
        super(enableCache);
    }

    /**
     * The series, city and car ids are final so the anonymous loader can capture them. The
     * callback is handed to load unchanged.
     */
    public void loadSelectCarSerialOverViewModel(final int serialId, final int cityId, final int carId, DataServiceCallback<SerialOverviewModel> callback) {
        load(new DataLoader<SerialOverviewModel>() {
            @Override
            public SerialOverviewModel loadData() throws Exception {
                new SerialOverviewModel();
                return null;
            }
        }, callback);
    }

    public List<SerialSubCategory> loadCarsUnderThisSerialWithPriceLimit(final int serialId, final int minPrice, final int maxPrice) {
        return null;
    }

}
