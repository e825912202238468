/*
 * Loads one page of car-series rankings filtered by a price range, in three variants that differ
 * only in the ranking API they call: sales volume, attention or decline. Each public method wraps
 * its request in a DataLoader and hands it to the inherited load together with the caller's
 * callback, so results and errors arrive through that callback. Inside the loader, the shared
 * parameter map is rebuilt with the price bounds and page number. The map is then attached to a
 * newly created API object, and the API's request result is returned.
 */
package com.solvino.qichebaojia.lib.rank.dataservice;

import com.solvino.qichebaojia.lib.api.CarRankingSerialAttentionRankingApi;
import com.solvino.qichebaojia.lib.api.CarRankingSerialDeclineApi;
import com.solvino.qichebaojia.lib.api.CarRankingSerialSalesVolumeRankingApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.SerialSimpleEntity;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.BaseDataService;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.DataLoader;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.DataServiceCallback;
import com.solvino.qichebaojia.lib.data.PriceRange;

public class RankByTypeDataService extends BaseDataService {

    /**
     * One map reused by every loader of this instance, so it holds whatever the most recent
     * initParam call wrote.
     */
    UrlParamMap urlParamMap = new UrlParamMap();

    /**
     * Clears the map first so no key from an earlier request survives, then writes minPrice,
     * maxPrice and page as strings; e.g. a range with bounds 10 and 20 and page 2 yields
     * minPrice=10, maxPrice=20, page=2.
     */
    final void initParam(final PriceRange priceRange,final int page)
    {
        urlParamMap.clear();

        urlParamMap.put("minPrice",String.valueOf(priceRange.getMin()));
        urlParamMap.put("maxPrice",String.valueOf(priceRange.getMax()));
        urlParamMap.put("page",""+page);
    }

    public void getDataBySale(final int page, final PriceRange priceRange,DataServiceCallback<PageModel<SerialSimpleEntity>> callback)
    {
        load(new DataLoader<PageModel<SerialSimpleEntity>>() {
            @Override
            public PageModel<SerialSimpleEntity> loadData() throws Exception {
                initParam(priceRange,page);

                CarRankingSerialSalesVolumeRankingApi carRankingSerialSalesVolumeRankingApi = new CarRankingSerialSalesVolumeRankingApi();
                carRankingSerialSalesVolumeRankingApi.setUrlParamMap(urlParamMap);
                return carRankingSerialSalesVolumeRankingApi.request();
            }
        },callback);
    }

    public void getDataByStare(final int page,final PriceRange priceRange,DataServiceCallback<PageModel<SerialSimpleEntity>> callback)
    {
        load(new DataLoader<PageModel<SerialSimpleEntity>>() {
            @Override
            public PageModel<SerialSimpleEntity> loadData() throws Exception {
                initParam(priceRange,page);

                CarRankingSerialAttentionRankingApi carRankingSerialAttentionRankingApi = new CarRankingSerialAttentionRankingApi();
                carRankingSerialAttentionRankingApi.setUrlParamMap(urlParamMap);
                return carRankingSerialAttentionRankingApi.request();
            }
        },callback);
    }

    public void getDataByDecline(final int page,final PriceRange priceRange,DataServiceCallback<PageModel<SerialSimpleEntity>> callback)
    {
        load(new DataLoader<PageModel<SerialSimpleEntity>>() {
            @Override
            public PageModel<SerialSimpleEntity> loadData() throws Exception {
                initParam(priceRange,page);

                CarRankingSerialDeclineApi carRankingSerialDeclineApi = new CarRankingSerialDeclineApi();
                carRankingSerialDeclineApi.setUrlParamMap(urlParamMap);
                return carRankingSerialDeclineApi.request();
            }
        },callback);
    }


}
