/*
 * Fetches the list of car labels from a fixed endpoint with no query values, parsed by
 * LabelEntityListParser into a PageModel of LabelEntity.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.data.LabelEntity;
import com.solvino.qichebaojia.lib.api.data.LabelEntityListParser;

public class CarLabelTagCarLabelsApi extends McbdCacheBaseApi {
    @Override
    public PageModel<LabelEntity> request() throws InternalException, ApiException, HttpException {
        // Passes null as the parameter map, since this call takes no per-call inputs.
        return getPageModelData("/api/open/v2/car-label/tag-car-labels.htm",null,new LabelEntityListParser());
    }
}
