/*
 * Fetches series comments as a CursorModel of Reputation. csID comes from the constructor, can be
 * replaced by setCsID, and is always sent. pageSize is optional. Request adds no cursor parameter;
 * it sends only csID and, when positive, pageSize.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.api.base.CursorModel;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.Reputation;

/** 
* 车系口碑评论列表分页服务
* @tags 车系基础服务
* @title getSerialCommentList
*/

public class BitautoSafeCarTypeBasicGetSerialCommentListApi extends BitAutoCacheBaseRequestApi<CursorModel<Reputation>>{

    private int csID;

    private int pageSize;

    public BitautoSafeCarTypeBasicGetSerialCommentListApi(int csID){
        this.csID = csID;
    }
    
    @Override
    public CursorModel<Reputation> request() throws ApiException, HttpException, InternalException{
        UrlParamMap params = new UrlParamMap();
        
         
        params.put("csID", csID);
                        
         
        // pageSize defaults to 0, so the parameter is omitted unless setPageSize got a positive
        // value. For example, setPageSize(20) sends pageSize=20, while setPageSize(0) sends
        // nothing.
        if (pageSize > 0) {
            params.put("pageSize", pageSize);
        }
                                

        return getCursorModelData("/api/open/bitauto/safe-car-type-basic/get-serial-comment-list.htm", params,Reputation.class);
    }

    public void setCsID(int csID) {
        this.csID = csID;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

}
