/*
 * Fetches the refer-transaction-price result for one car type as a ReferFinalPriceResult. carId
 * comes from the constructor and can be replaced with setCarId before request. Request appends it
 * straight onto the path instead of using a UrlParamMap, e.g. carId 123 gives
 * "...-price.htm?carId=123".
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.data.ReferFinalPriceResult;

/** 
* 获取车型经销商成交价
* @tags 车型
* @title getCartypeReferTransactionPrice
*/

public class BitautoSafeCarTypeBasicGetCartypeReferTransactionPriceApi extends BitAutoCacheBaseRequestApi<ReferFinalPriceResult>{

    private int carId;


    public BitautoSafeCarTypeBasicGetCartypeReferTransactionPriceApi(int carId ){
        this.carId = carId;

    }

    @Override
    public ReferFinalPriceResult request() throws ApiException, HttpException, InternalException{
        return getData("/api/open/bitauto/safe-car-type-basic/get-cartype-refer-transaction-price.htm?carId="+carId, ReferFinalPriceResult.class);
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

}
