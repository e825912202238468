/*
 * Fetches recent inquiries as a List of RecentInquiryEntity through getArrayData. There are no
 * parameters and no instance state, so every call sends the identical request.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.data.RecentInquiryEntity;

import java.util.List;

/** 
* 
* @tags 优惠中心
* @title getRecentInquiry
*/

public class BitautoSafeCarTypeBasicGetRecentInquiryApi extends BitAutoCacheBaseRequestApi<List<RecentInquiryEntity>>{


    @Override
    public List<RecentInquiryEntity> request() throws ApiException, HttpException, InternalException{

        return getArrayData("/api/open/bitauto/safe-car-type-basic/get-recent-inquiry.htm", RecentInquiryEntity.class);
    }
    
}
