/*
 * Fetches the image groups for one car type as a List of ImageGroupEntity via
 * getArrayDataInItemList. carId should be set through setCarId before request. The parameter is
 * always added, so an instance with no setter call sends the int default 0.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.ImageGroupEntity;

import java.util.List;

public class BitautoSafeCarTypeBasicGetImageGroupIdListByCarApi extends BitAutoCacheBaseRequestApi<List<ImageGroupEntity>> {

    private int carId;

    @Override
    public List<ImageGroupEntity> request() throws ApiException, HttpException, InternalException {
        UrlParamMap params = new UrlParamMap();
        params.put("carId", carId);
        return getArrayDataInItemList("/api/open/bitauto/safe-car-type-basic/get-image-group-id-list-by-car.htm", params, ImageGroupEntity.class);
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }
}
