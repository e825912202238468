/*
 * Fetches one SerialEntity for the csID passed to the constructor. The id is concatenated into the
 * path as a query string. There is no setter, so each instance is bound to one id for every
 * request call.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.data.SerialEntity;

/** 
* 车系信息
* @tags 车系基础服务
* @title getSerialById
*/

public class BitautoSafeCarTypeBasicGetSerialByIdApi extends BitAutoCacheBaseRequestApi<SerialEntity>{

    private int csID;

    public BitautoSafeCarTypeBasicGetSerialByIdApi(int csID){
        this.csID = csID;
    }


    @Override
    public SerialEntity request() throws ApiException, HttpException, InternalException{

        return getData("/api/open/bitauto/safe-car-type-basic/get-serial-by-id.htm?csID="+csID, SerialEntity.class);
    }
    
}
