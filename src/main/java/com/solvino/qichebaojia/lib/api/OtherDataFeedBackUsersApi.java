/*
 * Fetches a page of developer entries from the feedback-users path, with no query parameters (null
 * is passed as the map), each item parsed by DeveloperEntityListParser into DeveloperEntity
 * objects inside a PageModel.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.data.DeveloperEntity;
import com.solvino.qichebaojia.lib.api.data.DeveloperEntityListParser;

//车300-v2-其他-开发者
public class OtherDataFeedBackUsersApi extends McbdCacheBaseApi {

    @Override
    public PageModel<DeveloperEntity> request() throws InternalException, ApiException, HttpException {
        return getPageModelData("/api/open/v2/other-data/feedback-users.htm", null, new DeveloperEntityListParser());
    }
}
