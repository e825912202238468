/*
 * Fetches the latest low-configured car type of one series as a CarSerialTypeEntity. csID is set
 * by the constructor and may be changed with setCsID before request. Request concatenates it into
 * the path as "?csID=" followed by the number, so the value is always sent.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.data.CarSerialTypeEntity;

/** 
* 车系低配车型信息
* @tags 车型
* @title getLatestLowConfiguredCartypeContent
*/

public class BitautoSafeCarTypeBasicGetLatestLowConfiguredCartypeApi extends BitAutoCacheBaseRequestApi<CarSerialTypeEntity> {

    private int csID;

    public BitautoSafeCarTypeBasicGetLatestLowConfiguredCartypeApi(int csID){
        this.csID = csID;
    }

    @Override
    public CarSerialTypeEntity request() throws ApiException, HttpException, InternalException{
        return getData("/api/open/bitauto/safe-car-type-basic/get-latest-low-configured-cartype.htm?csID="+csID, CarSerialTypeEntity.class);
    }

    public void setCsID(int csID) {
        this.csID = csID;
    }
}
