package cn.callalin.android.sdk.advert.api;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.sdk.advert.ad.AdOption;

import java.util.List;

/**
 * Asks the ad server for the images worth downloading ahead for the given ad spaces.
 */
public class ResourceApi extends BaseApi {
    private final AdOption options;

    public ResourceApi(AdOption options) {
        this.options = options;
    }

    public List<String> getPreloadImages(List<Long> adIds) throws ApiException, HttpException, InternalException {
        StringBuilder ids = new StringBuilder();
        for (Long id : adIds == null ? java.util.Collections.<Long>emptyList() : adIds) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        String path = options.getInterfaceResource();
        return httpGetDataList(path + (path.contains("?") ? "&" : "?") + "spaceIds=" + AdApi.encode(ids.toString()), String.class);
    }

    @Override
    protected String getApiHost() {
        return options.getInterfaceDomain();
    }

    @Override
    protected String getSignKey() {
        return AdApi.SIGN_KEY;
    }
}
