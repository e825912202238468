/*
 * Loads the car series the user follows, filtered by the price range saved in preferences,
 * together with the set of car ids that PkService reports. getExpertFollowedCars hands one loader
 * to load; its loadData first refreshes the min and max fields through getUserSelectedPrice, then
 * runs the series request and the PkService lookup in that order, and passes a single
 * FollowedCarsModel to the callback. The min and max fields are instance state that is rewritten
 * on every load.
 */
package com.solvino.qichebaojia.lib.find.dataservice;

import com.solvino.qichebaojia.lib.api.CarBasicGetUserAttentionSerialApi;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.BaseDataService;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.DataLoader;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.DataServiceCallback;
import com.solvino.qichebaojia.lib.find.model.FollowedCarsModel;
import com.solvino.qichebaojia.lib.serials.overview.PkService;
import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;

import java.util.Set;

public class CxkFindDataService extends BaseDataService {
    /**
     * Price bounds as strings, empty until getUserSelectedPrice runs; they become the request's
     * minimum and maximum price.
     */
    String min = "";
    String max = "";

    public void getExpertFollowedCars(DataServiceCallback<FollowedCarsModel> callback) {

        load(new DataLoader<FollowedCarsModel>() {
            @Override
            public FollowedCarsModel loadData() throws Exception {
                // Must run before the setters below; otherwise the request would carry the empty
                // initial strings or the previous load's bounds.
                getUserSelectedPrice();
                //1.获取到用户关注的车系
                CarBasicGetUserAttentionSerialApi carBasicGetUserAttentionSerialApi = new CarBasicGetUserAttentionSerialApi();
                carBasicGetUserAttentionSerialApi.setMinPrice(min);
                carBasicGetUserAttentionSerialApi.setMaxPrice(max);
                final FollowedCarsModel followedCarsModel = new FollowedCarsModel();
                followedCarsModel.setEntities(carBasicGetUserAttentionSerialApi.request());

                //2.获取到已经pk的车型信息
                PkService pkService = new PkService(true);
                // The ConcurrentCallback collects what getPkCarIds delivers, so callback.getData()
                // can put the ids into the model within this same loadData call.
                BaseDataService.ConcurrentCallback<Set<Integer>> callback = new BaseDataService.ConcurrentCallback<>();
                pkService.getPkCarIds(callback);
                followedCarsModel.setPkCarIds(callback.getData());
                return followedCarsModel;
            }
        }, callback);
    }

    final void getUserSelectedPrice() {
        min = PreferencePriceUtil.getMinPrice();
        max = PreferencePriceUtil.getMaxPrice();
        // A saved maximum of "0" means no upper bound: for example, min "10" and max "0" are sent
        // as min "10" and max "2147483647".
        if(max.equals("0")){
            max = Integer.MAX_VALUE +"";
        }
    }
}
