package cn.callalin.android.saturn.core.user.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.callalin.android.account.api.data.UpdateUserInfo;
import cn.callalin.android.account.data.AuthUser;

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

    public AuthUser fetchUser(String userId) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/user/profile.htm?userId=" + userId, AuthUser.class);
    }

    public void updateCity(UpdateUserInfo info) throws InternalException, ApiException, HttpException {
        update("cityCode", info.getCityCode(), "cityName", info.getCityName());
    }

    public void updateAvatar(UpdateUserInfo info) throws InternalException, ApiException, HttpException {
        update("avatar", info.getAvatar());
    }

    public void updateGender(UpdateUserInfo info) throws InternalException, ApiException, HttpException {
        update("gender", info.getGender() == null ? null : info.getGender().name());
    }

    public void updateDescription(UpdateUserInfo info) throws InternalException, ApiException, HttpException {
        update("description", info.getDescription());
    }

    private void update(String... namesAndValues) throws InternalException, ApiException, HttpException {
        List<NameValuePair> pairs = new ArrayList<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            pairs.add(new NameValuePair(namesAndValues[i], namesAndValues[i + 1]));
        }
        httpPost("/api/open/user/update.htm", pairs);
    }
}
