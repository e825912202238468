/*
 * Holds the parameters for one page of SUV series filtered by a level string and a price range.
 * loadData turns them into a search-by-level API request. It creates a new API object on every
 * call, so the loader can be rerun.
 */
package cn.callalin.bitauto.suv.dataservice;

import cn.callalin.bitauto.api.BitautoSuvSuvSearchByLevelApi;
import cn.callalin.bitauto.api.base.CursorModel;
import cn.callalin.bitauto.base.dataservice.BitautoDataLoader;
import cn.callalin.bitauto.data.SerialEntity;

class SuvCarByLevelLoader implements BitautoDataLoader<CursorModel<SerialEntity>> {
    final SuvDataService service;
    final int cursor;
    /**
     * Unlike the function loader's int label id, the level is a String and is forwarded unchanged,
     * including null.
     */
    final String level;
    final int minPrice;
    final int maxPrice;

    SuvCarByLevelLoader(SuvDataService service, int cursor, String level, int minPrice, int maxPrice) {
        this.service = service;
        this.cursor = cursor;
        this.level = level;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }

    @Override
    public CursorModel<SerialEntity> loadData() throws Exception {
        BitautoSuvSuvSearchByLevelApi api = new BitautoSuvSuvSearchByLevelApi();
        api.setCursor(cursor);
        api.setLevel(level);
        api.setMixPrice(minPrice);
        api.setMaxPrice(maxPrice);
        // The request is blocking, and failures propagate as exceptions to the caller of loadData.
        return api.request();
    }
}
