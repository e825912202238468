package cn.callalin.android.jifen.lib.api;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.jifen.lib.data.JifenMultipleResult;

/**
 * 任务奖励翻倍
 */
public class JifenMultipleEventApi extends JifenEventApi {

    public JifenMultipleResult postMultipleEvent(String eventName) throws ApiException, HttpException, InternalException {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new NameValuePair("authToken", user == null ? null : user.getAuthToken()));
        pairs.add(new NameValuePair("eventName", eventName));
        return httpPost("/api/open/task/post-multiple-event.htm", pairs).getData(JifenMultipleResult.class);
    }
}
