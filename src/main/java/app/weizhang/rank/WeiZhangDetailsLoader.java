package app.weizhang.rank;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;
import cn.callalin.calmetec.entity.WeiZhangDetails;
import cn.callalin.sdk.weizhang.utils.HostConfig;

/**
 * 违章详情页的处理规则（同城统计 + 违章条款）。
 */
public class WeiZhangDetailsLoader extends BaseApi {
    private static final String TAG = "WeiZhangDetailsLoader";

    @Override
    protected String getApiHost() {
        return HostConfig.getQueryHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /** 出错时返回 null */
    public static WeiZhangDetails queryDetails(String cityCode, String token, List<VehicleCityEntity> cityList) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("cityCode", cityCode));
        params.add(new NameValuePair("token", token));
        if (CollectionUtils.isNotEmpty(cityList)) {
            StringBuilder cities = new StringBuilder();
            for (VehicleCityEntity city : cityList) {
                cities.append(cities.length() > 0 ? "," : "").append(city.getCityCode());
            }
            params.add(new NameValuePair("cityCodes", cities.toString()));
        }
        try {
            return new WeiZhangDetailsLoader().httpPost("/api/open/weizhang/details.htm", params).getData(WeiZhangDetails.class);
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            return null;
        }
    }
}
