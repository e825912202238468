/*
 * Offers two SUV series queries, one by function label and one by level. Each query packs its
 * arguments into a loader, then hands the loader and the callback to the inherited load method.
 */
package cn.callalin.bitauto.suv.dataservice;

import cn.callalin.bitauto.api.base.CursorModel;
import cn.callalin.bitauto.base.dataservice.BitautoDataService;
import cn.callalin.bitauto.base.dataservice.callback.DataServiceCallback;
import cn.callalin.bitauto.data.SerialEntity;

public class SuvDataService extends BitautoDataService {
    public void loadCarByFunction(int cursor, int functionId, int minPrice, int maxPrice,
            DataServiceCallback<CursorModel<SerialEntity>> callback) {
        // functionId becomes the loader's labelId.
        load(
                new SuvCarByFunctionLoader(this, cursor, functionId, minPrice, maxPrice),
                callback);
    }

    public void loadCarByLeven(int cursor, String levenId, int minPrice, int maxPrice,
            DataServiceCallback<CursorModel<SerialEntity>> callback) {
        // levenId is passed on as the loader's level string.
        load(
                new SuvCarByLevelLoader(this, cursor, levenId, minPrice, maxPrice),
                callback);
    }
}
