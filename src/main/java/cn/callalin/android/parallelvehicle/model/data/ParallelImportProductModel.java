package cn.callalin.android.parallelvehicle.model.data;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportProductBaseInfo;

/**
 * The parallel-import listings from the sub-app's server. The HTTP paths are guessed after the
 * area's other API classes (no file names them).
 */
public class ParallelImportProductModel extends BaseApi {
    @Override
    protected String getApiHost() {
        return "http://piv.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /** Series, model and dealer of one listing. */
    public ParallelImportProductBaseInfo getProductBaseInfo(long productId) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/product/base-info.htm?productId=" + productId, ParallelImportProductBaseInfo.class);
    }
}
