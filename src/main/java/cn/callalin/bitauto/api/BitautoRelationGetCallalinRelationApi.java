/*
 * Looks up a McbdCarEntity related to either a car or a serial. Callers set carId or serialId
 * through the setters before request. request sends at most one of them as a string, preferring
 * carId, and parses the reply with getData.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.McbdCarEntity;

public class BitautoRelationGetCallalinRelationApi extends BitAutoCacheBaseRequestApi<McbdCarEntity> {

    private int carId;
    private int serialId;

    @Override
    public McbdCarEntity request() throws ApiException, HttpException, InternalException {
        UrlParamMap paramMap = new UrlParamMap();
        // carId wins when both are positive: carId 10 with serialId 3 sends only carId=10.
        // serialId is used only when carId is 0 or below.
        if (carId > 0) {
            paramMap.put("carId", String.valueOf(carId));
        } else if (serialId > 0) {
            paramMap.put("serialId", String.valueOf(serialId));
        }
        // When neither id is positive, the map stays empty and the endpoint is called with no
        // parameters.
        return getData("/api/open/bitauto/relation/get-callalin-relation.htm", paramMap, McbdCarEntity.class);
    }

    /**
     * The getters return the values as set, which may include an id that request does not send.
     */
    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }
}
