/*
 * Fetches the colour list used with car labels, again with no query values. ColorListParser turns
 * the reply into a PageModel whose items are lists of strings.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.data.ColorListParser;

import java.util.List;

public class CarLabelTagCarLabelsColorApi extends McbdCacheBaseApi {
    @Override
    public PageModel<List<String>> request() throws InternalException, ApiException, HttpException {
        // Passes null as the parameter map, since this call takes no per-call inputs.
        return getPageModelData("/api/open/v2/car-label/tag-car-labels-color.htm",null,new ColorListParser());
    }
}
