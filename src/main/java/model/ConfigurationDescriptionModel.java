package model;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.parallelvehicle.model.entity.ConfigurationDescriptionEntity;
import cn.callalin.android.parallelvehicle.model.entity.ProductEntity;

import java.util.List;

/**
 * A bright-spot configuration and the listings that have it, from the parallel-import server. The
 * paths are guessed after the area's other API classes (no file names them).
 */
public class ConfigurationDescriptionModel extends BaseApi {

    @Override
    protected String getApiHost() {
        return "http://piv.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public ConfigurationDescriptionEntity getConfigurationDescription(long brightSpotId) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/bright-spot/detail.htm?id=" + brightSpotId, ConfigurationDescriptionEntity.class);
    }

    /** The listings like the given one that have the bright spot. */
    public List<ProductEntity> getProducts(long brightSpotId, long productId) throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/bright-spot/product-list.htm?id=" + brightSpotId + "&productId=" + productId, ProductEntity.class);
    }
}
