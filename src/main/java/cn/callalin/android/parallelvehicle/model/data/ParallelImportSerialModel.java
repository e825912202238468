package cn.callalin.android.parallelvehicle.model.data;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportProduct;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportSerialCondition;

import java.util.List;

/**
 * One series' filter conditions and listings from the sub-app's server. The HTTP paths are
 * guessed after the area's other API classes (no file names them). A filter of -1 or null is
 * left out.
 */
public class ParallelImportSerialModel extends BaseApi {
    @Override
    protected String getApiHost() {
        return "http://piv.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    private static String filters(long serialId, long modelId, String areaCode, String color, int productTypeId) {
        StringBuilder query = new StringBuilder("seriesId=").append(serialId);
        if (modelId > 0) query.append("&modelId=").append(modelId);
        if (areaCode != null) query.append("&areaCode=").append(areaCode);
        if (color != null) query.append("&color=").append(android.net.Uri.encode(color));
        if (productTypeId >= 0) query.append("&productType=").append(productTypeId);
        return query.toString();
    }

    public ParallelImportSerialCondition getCondition(long serialId, long modelId, String areaCode, String color, int productTypeId)
            throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/series/product-condition.htm?" + filters(serialId, modelId, areaCode, color, productTypeId),
                ParallelImportSerialCondition.class);
    }

    /** One page (from 1) of listings, in the given sort order. */
    public List<ParallelImportProduct> getProducts(long serialId, long modelId, String areaCode, String color, int productTypeId,
                                                   int sortType, int page, int pageSize) throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/series/product-list.htm?" + filters(serialId, modelId, areaCode, color, productTypeId)
                + "&sort=" + sortType + "&page=" + page + "&limit=" + pageSize, ParallelImportProduct.class);
    }
}
