/*
 * Fetches a single Consultant from a fixed endpoint. Request uses no fields and sends no
 * parameters, so every instance issues the same call.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.data.Consultant;

/** 
* 获取车型顾问
* @tags 车型
* @title getCarConsultant
*/

public class BitautoSafeCarTypeBasicGetCarConsultantApi extends BitAutoCacheBaseRequestApi<Consultant>{

    @Override
    public Consultant request() throws ApiException, HttpException, InternalException{

        return getData("/api/open/bitauto/safe-car-type-basic/getCarConsultant.htm", Consultant.class);
    }
    
}
