/*
 * Fetches a list of FactoryEntity for the bsID given to the constructor, which has no setter.
 * Request puts the id into a new UrlParamMap as text and calls getArrayData rather than getData.
 * The reply is therefore returned as a List instead of a single object.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.FactoryEntity;

import java.util.List;

/** 
* 获取车系列表
* @tags 车型
* @title getGroupedSerialList
*/

public class BitautoSafeCarTypeBasicGetGroupedSerialListApi extends BitAutoCacheBaseRequestApi<List<FactoryEntity>>{

    private int bsID;

    public BitautoSafeCarTypeBasicGetGroupedSerialListApi(int bsID){
        this.bsID = bsID;
    }
    
    @Override
    public List<FactoryEntity> request() throws ApiException, HttpException, InternalException{
        UrlParamMap params = new UrlParamMap();
        
         
        params.put("bsID", String.valueOf(bsID));
                        

        return getArrayData("/api/open/bitauto/safe-car-type-basic/get-grouped-serial-list.htm", params, FactoryEntity.class);
    }

}
