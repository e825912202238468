/*
 * Holds the parameters for one page of SUV series filtered by a function label and a price range.
 * When the loader is run, it turns them into a search-by-function API request. loadData builds a
 * fresh API object on each call, so the same loader can be run again with the same parameters.
 */
package cn.callalin.bitauto.suv.dataservice;

import cn.callalin.bitauto.api.BitautoSuvSuvSearchByFunctionApi;
import cn.callalin.bitauto.api.base.CursorModel;
import cn.callalin.bitauto.base.dataservice.BitautoDataLoader;
import cn.callalin.bitauto.data.SerialEntity;

class SuvCarByFunctionLoader implements BitautoDataLoader<CursorModel<SerialEntity>> {
    final SuvDataService service;
    /**
     * The paging position is passed straight to the API, and the page comes back inside the
     * returned CursorModel.
     */
    final int cursor;
    final int labelId;
    final int minPrice;
    final int maxPrice;

    SuvCarByFunctionLoader(SuvDataService service, int cursor, int labelId, int minPrice, int maxPrice) {
        this.service = service;
        this.cursor = cursor;
        this.labelId = labelId;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }

    @Override
    public CursorModel<SerialEntity> loadData() throws Exception {
        BitautoSuvSuvSearchByFunctionApi api = new BitautoSuvSuvSearchByFunctionApi();
        api.setCursor(cursor);
        api.setLabelId(labelId);
        // The minimum price is sent through setMixPrice.
        api.setMixPrice(minPrice);
        api.setMaxPrice(maxPrice);
        // Blocks on the calling thread, and any exception reaches whoever invoked loadData.
        return api.request();
    }
}
