/*
 * Fetches the car series that have highlights for a given first- and second-level category. Both
 * category ids are set beforehand, and request sends them as string parameters. It delegates the
 * call and the parsing to the inherited getPageModelData, with a new ConfigHotCarEntityListParser
 * each time.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.ConfigHotCarEntity;
import com.solvino.qichebaojia.lib.api.data.ConfigHotCarEntityListParser;

/**
 * 获取出现看点的车系
 */
public class PropertyGetHasHighlightsSerialsApi extends McbdCacheBaseApi {

    /**
     * Unset ids stay at the int default of 0 and are still sent; for example, setting only
     * firstCategoryId to 3 yields firstCategoryId=3 and secondCategoryId=0.
     */
    private int firstCategoryId;
    private int secondCategoryId;

    public void setFirstCategoryId(int firstCategoryId) {
        this.firstCategoryId = firstCategoryId;
    }

    public void setSecondCategoryId(int secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    @Override
    public PageModel<ConfigHotCarEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("firstCategoryId", String.valueOf(firstCategoryId));
        urlParamMap.put("secondCategoryId", String.valueOf(secondCategoryId));

        return getPageModelData("/api/open/v2/property/get-has-highlights-serials.htm", urlParamMap, new ConfigHotCarEntityListParser());
    }
}
