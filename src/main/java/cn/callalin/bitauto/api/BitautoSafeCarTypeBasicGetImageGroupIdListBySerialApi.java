/*
 * Fetches the image groups of one series as a List of ImageGroupEntity via getArrayDataInItemList.
 * csID is given only through setCsID. Because request adds it unconditionally, forgetting the
 * setter sends csID=0 rather than omitting the parameter.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.ImageGroupEntity;

import java.util.List;

public class BitautoSafeCarTypeBasicGetImageGroupIdListBySerialApi extends BitAutoCacheBaseRequestApi<List<ImageGroupEntity>> {
    private int csID;

    @Override
    public List<ImageGroupEntity> request() throws ApiException, HttpException, InternalException {
        UrlParamMap params = new UrlParamMap();
        params.put("csID", csID);
        return getArrayDataInItemList("/api/open/bitauto/safe-car-type-basic/get-image-group-id-list-by-serial.htm", params, ImageGroupEntity.class);
    }


    public void setCsID(int csID) {
        this.csID = csID;
    }
}
