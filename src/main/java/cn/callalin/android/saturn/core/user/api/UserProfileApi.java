package cn.callalin.android.saturn.core.user.api;

import java.util.Collections;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.saturn.api.SaturnApi;

/**
 * 社区用户资料的修改
 */
public class UserProfileApi extends SaturnApi {

    public void updateNickname(String nickname) throws InternalException, ApiException, HttpException {
        httpPost("/api/open/user/update.htm", Collections.singletonList(new NameValuePair("nickname", nickname)));
    }
}
