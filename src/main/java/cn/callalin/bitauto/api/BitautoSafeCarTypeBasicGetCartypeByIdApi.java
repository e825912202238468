/*
 * Looks up one car type by id and decodes the reply into a CarSerialTypeEntity. The constructor
 * fixes carId, and request sends it as the carId parameter converted to text, e.g. 1024 becomes
 * "1024". There is no setter, so one instance always asks for the same id.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.CarSerialTypeEntity;

/** 
* 车型信息
* @tags 车型
* @title GetCartypeById
*/

public class BitautoSafeCarTypeBasicGetCartypeByIdApi extends BitAutoCacheBaseRequestApi<CarSerialTypeEntity>{

    private int carId;

    public BitautoSafeCarTypeBasicGetCartypeByIdApi(int carId){
        this.carId = carId;
    }
    
    @Override
    public CarSerialTypeEntity request() throws ApiException, HttpException, InternalException {

        UrlParamMap params = new UrlParamMap();
        
         
        params.put("carId", String.valueOf(carId));
                        

        return getData("/api/open/bitauto/safe-car-type-basic/get-cartype-by-id.htm", params, CarSerialTypeEntity.class);
    }

}
