/*
 * Fetches the grouped car type list for a csID fixed at construction. There is no setter, so each
 * instance always queries the same value. Request appends the id directly to the path, e.g. 42
 * yields "...list.htm?csID=42", and decodes the reply as one GroupedCarTypeListResultEntity.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.data.GroupedCarTypeListResultEntity;

/** 
* 车型信息
* @tags 车型
* @title getGroupedCartypeList
*/

public class BitautoSafeCarTypeBasicGetGroupedCartypeListApi extends BitAutoCacheBaseRequestApi<GroupedCarTypeListResultEntity>{

    private int csID;
    public  BitautoSafeCarTypeBasicGetGroupedCartypeListApi(int csID){
        this.csID = csID;
    }

    @Override
    public GroupedCarTypeListResultEntity request() throws ApiException, HttpException, InternalException{

        return getData("/api/open/bitauto/safe-car-type-basic/get-grouped-cartype-list.htm?csID="+csID,GroupedCarTypeListResultEntity.class);
    }
    
}
