package cn.callalin.android.butchermall.api;

import cn.callalin.android.butchermall.api.bean.HomeRecommendResult;
import cn.callalin.android.butchermall.base.api.ButcherBaseApi;

/**
 * The mall's recommended group buys for a city and a partner app (path guessed: see README).
 */
public class HomeRecommendApi extends ButcherBaseApi {
    private final String cityCode;
    private final int appId;

    public HomeRecommendApi(String cityCode, int appId) {
        this.cityCode = cityCode;
        this.appId = appId;
    }

    /** Blocks; a city code of null asks for the country-wide list. */
    public HomeRecommendResult getHomeRecommend() throws Exception {
        return httpGet("/api/open/home/recommend.htm?appId=" + appId
                + (cityCode == null ? "" : "&cityCode=" + encode(cityCode))).getData(HomeRecommendResult.class);
    }
}
