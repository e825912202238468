/*
 * Fetches group-buying info for the csID given to the constructor, which setCsID can replace
 * before calling request. The id is concatenated into the path as a csID query string. Request
 * therefore always sends it, including 0 or a negative value.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.data.GroupBuyingInfo;

/** 
* 车型团购信息
* @tags 车型团购
* @title getGroupBuyingInfo
*/

public class BitautoSafeCarTypeBasicGetGroupBuyingInfoApi extends BitAutoCacheBaseRequestApi<GroupBuyingInfo>{

    private int csID;

    public BitautoSafeCarTypeBasicGetGroupBuyingInfoApi( int csID){
        this.csID = csID;
    }
    

    @Override
    public GroupBuyingInfo request() throws ApiException, HttpException, InternalException{

        return getData("/api/open/bitauto/safe-car-type-basic/get-group-buying-info.htm?csID="+csID,GroupBuyingInfo.class);
    }

    public void setCsID(int csID) {
        this.csID = csID;
    }
}
