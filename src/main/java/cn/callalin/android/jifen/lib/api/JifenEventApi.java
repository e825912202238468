package cn.callalin.android.jifen.lib.api;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.jifen.lib.data.JifenEventResult;

/**
 * 积分任务事件和签到状态接口
 */
public class JifenEventApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return "http://jifen.api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public JifenEventResult postEvent(String authToken, String eventName) throws ApiException, HttpException, InternalException {
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new NameValuePair("authToken", authToken));
        pairs.add(new NameValuePair("eventName", eventName));
        return httpPost("/api/open/task/post-event.htm", pairs).getData(JifenEventResult.class);
    }

    public int getSignInStatus(String authToken) throws ApiException, HttpException, InternalException {
        return httpGet("/api/open/sign-in/status.htm?authToken=" + authToken).getData().getIntValue("status");
    }
}
