package cn.callalin.android.qichetoutiao.lib.api;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;

/**
 * 订阅：把搜索词加为（或移出）用户的频道；type 说明是从哪里订阅的 (path guessed: see README).
 */
public class SubscribeApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return "http://toutiao.api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public void subscribeKeyword(String keyword, int type, boolean subscribe) throws ApiException, HttpException, InternalException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("keyword", keyword));
        params.add(new NameValuePair("type", String.valueOf(type)));
        params.add(new NameValuePair("subscribe", String.valueOf(subscribe)));
        httpPost("/api/open/subscribe/keyword.htm", params);
    }
}
