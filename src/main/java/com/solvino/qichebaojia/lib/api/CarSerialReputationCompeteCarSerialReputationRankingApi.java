/*
 * Fetches one page of reputation rankings for series that compete with a given series, parsed by
 * the competing-rank list parser. request sends only the serial id and relies on the inherited
 * page loader for the network call and the page wrapping.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.PariseCompeteRankEntity;
import com.solvino.qichebaojia.lib.api.data.PariseCompeteRankEntityListParser;

/**
 * 车系口碑
 * 竞争车系口碑排名
 *
 */
public class CarSerialReputationCompeteCarSerialReputationRankingApi extends McbdCacheBaseApi {
    private int serialId;

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    @Override
    public PageModel<PariseCompeteRankEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap paramMap = new UrlParamMap();
        // An id that was never set is sent as 0, because the field is a primitive int.
        paramMap.put("serialId", String.valueOf(serialId));
        return getPageModelData("/api/open/v2/car-serial-reputation/compete-car-serial-reputation-ranking.htm", paramMap, new PariseCompeteRankEntityListParser());
    }
}
