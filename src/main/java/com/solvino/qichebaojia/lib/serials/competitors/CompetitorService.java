/*
 * Fetches the list of competing car series for one series. loadSerialCompetitors wraps a
 * CarBasicGetCompeteCarSerialApi call in a DataLoader and passes it, together with the caller's
 * callback, to the inherited load method.
 */
package com.solvino.qichebaojia.lib.serials.competitors;

import com.solvino.qichebaojia.lib.api.CarBasicGetCompeteCarSerialApi;
import com.solvino.qichebaojia.lib.api.data.CompeteSerial;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.BaseDataService;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.DataLoader;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.DataServiceCallback;

import java.util.List;

/**
 * Description: 车系竞品服务
 */
public class CompetitorService extends BaseDataService {

    /**
     * 加载车系的竞品车系
     *
     * @param serialId 车系id
     * @param callback 回调
     */
    public void loadSerialCompetitors(final int serialId, DataServiceCallback<List<CompeteSerial>> callback) {
        load(new DataLoader<List<CompeteSerial>>() {
            @Override
            public List<CompeteSerial> loadData() throws Exception {
                CarBasicGetCompeteCarSerialApi api = new CarBasicGetCompeteCarSerialApi();
                api.setSerialId(serialId);
                // Only the data payload of the response is returned; any exception from request
                // propagates out of loadData.
                return api.request().getData();
            }
        }, callback);
    }
}
