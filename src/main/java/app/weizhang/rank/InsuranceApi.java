package app.weizhang.rank;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.sdk.weizhang.utils.HostConfig;

/**
 * 车险到期提醒相关接口。
 */
public class InsuranceApi extends BaseApi {
    private static final String TAG = "InsuranceApi";

    @Override
    protected String getApiHost() {
        return HostConfig.getDatanerdHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /** 签署隐私协议后拉取车险信息，失败只记日志 */
    public ApiResponse requestData() {
        try {
            return httpGet("/api/open/insurance/info.htm");
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            return null;
        }
    }

    /** 已购买车险，不再提醒 */
    public ApiResponse postAlreadyBuyInsurance(String carNo, String carType) throws Exception {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("carNo", carNo));
        params.add(new NameValuePair("carType", carType));
        return httpPost("/api/open/insurance/already-buy.htm", params);
    }
}
