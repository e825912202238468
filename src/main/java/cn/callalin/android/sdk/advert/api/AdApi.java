package cn.callalin.android.sdk.advert.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOption;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Asks the ad server for the items of one ad space.
 */
public class AdApi extends BaseApi {
    static final String SIGN_KEY = "YOUR_SIGN_KEY";

    private final AdOption options;

    public AdApi(AdOption options) {
        this.options = options;
    }

    public ApiResponse getAd() throws ApiException, HttpException, InternalException {
        StringBuilder url = new StringBuilder(options.getInterfaceAd())
                .append(options.getInterfaceAd().contains("?") ? "&" : "?")
                .append("spaceId=").append(options.getAdId())
                .append("&adVer=").append(AdManager.AD_VER);
        if (options.getWidth() > 0 && options.getHeight() > 0) {
            url.append("&width=").append(options.getWidth()).append("&height=").append(options.getHeight());
        }
        Map<String, String> tags = options.getTags();
        if (tags != null) {
            for (Map.Entry<String, String> tag : tags.entrySet()) {
                url.append('&').append(encode(tag.getKey())).append('=').append(encode(tag.getValue()));
            }
        }
        return httpGet(url.toString());
    }

    static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected String getApiHost() {
        return options.getInterfaceDomain();
    }

    @Override
    protected String getSignKey() {
        return SIGN_KEY;
    }
}
