/*
 * Fetches the new-energy series ranking by type and optional page. Unlike the other rankings, it
 * keeps one parameter map for its whole lifetime and rewrites it on each request. It passes
 * SerialSimpleEntity.class to getPageModelData instead of a parser.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.SerialSimpleEntity;

/**
 * 车系新能源排行
 */
public class CarRankingSerialElectricityApi extends McbdCacheBaseApi{
    private UrlParamMap urlParamMap;

    /**
     * The map is created once here and reused by every request on this instance.
     */
    public CarRankingSerialElectricityApi() {
        urlParamMap=new UrlParamMap();
    }
    private int page;
    private int type;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public PageModel<SerialSimpleEntity> request() throws InternalException, ApiException, HttpException {
        // type is always sent, as "0" if it was never set.
        urlParamMap.put("type",""+type);
        // page 为 0 时不传分页参数
        if (page==0){
            urlParamMap.remove("page");
        }else {
            urlParamMap.put("page",""+page);
        }
        return getPageModelData("/api/open/v2/car-ranking/serial-electricity.htm",urlParamMap, SerialSimpleEntity.class);
    }
}
