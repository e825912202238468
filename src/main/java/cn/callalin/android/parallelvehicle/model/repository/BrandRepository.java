package cn.callalin.android.parallelvehicle.model.repository;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.parallelvehicle.model.entity.PanoramaDealer;

import java.util.List;

/**
 * The sub-app's brand and dealer data from its server. The HTTP paths are guessed after the
 * area's CarListApi (no file names them).
 */
public class BrandRepository extends BaseApi {

    @Override
    protected String getApiHost() {
        return "http://piv.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /** One page (from 1) of the dealers that have a panorama. */
    public List<PanoramaDealer> getPanoramaDealers(int page, int pageSize) throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/panorama-dealer/list.htm?page=" + page + "&limit=" + pageSize, PanoramaDealer.class);
    }
}
