package pushapi;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.push.PushStatus;

/**
 * 推送服务器接口：城市、push id、推送状态和标签绑定
 */
public class PushApi extends BaseApi {
    private static final PushApi instance = new PushApi();

    private PushApi() {
    }

    public static PushApi getInstance() {
        return instance;
    }

    @Override
    protected String getApiHost() {
        return "http://push.api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public boolean updateCity(String cityCode, String provinceCode) {
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new NameValuePair("cityCode", cityCode));
        pairs.add(new NameValuePair("provinceCode", provinceCode));
        return post("/api/open/push/update-city.htm", pairs);
    }

    public boolean updatePushId(String pushId) {
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new NameValuePair("pushId", pushId));
        return post("/api/open/push/update-push-id.htm", pairs);
    }

    public void reportStatus(String pushId, PushStatus status) throws ApiException, HttpException, InternalException {
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new NameValuePair("pushId", pushId));
        pairs.add(new NameValuePair("pushStatus", status.name()));
        httpPost("/api/open/push/count.htm", pairs);
    }

    /**
     * 提交 token 上绑定的账号、appuser、别名和标签
     */
    public boolean bind(String token, String secondaryToken, String accountId, String appUser,
                        List<String> aliases, List<String> tags) {
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new NameValuePair("token", token));
        pairs.add(new NameValuePair("secondaryToken", secondaryToken));
        pairs.add(new NameValuePair("accountId", accountId));
        pairs.add(new NameValuePair("appUser", appUser));
        pairs.add(new NameValuePair("aliases", JSON.toJSONString(aliases)));
        pairs.add(new NameValuePair("tags", JSON.toJSONString(tags)));
        return post("/api/open/push/bind.htm", pairs);
    }

    private boolean post(String path, List<NameValuePair> pairs) {
        try {
            httpPost(path, pairs);
            return true;
        } catch (Exception e) {
            Logger.logException("PushApi", e);
            return false;
        }
    }
}
