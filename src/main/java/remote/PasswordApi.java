package remote;

import cn.callalin.android.account.api.AccountApi;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

/**
 * 密码：修改密码（需原密码），设置或重置密码（已登录用户，或凭短信凭证）
 */
public class PasswordApi extends AccountApi {

    public void changePassword(String oldPassword, String newPassword) throws ApiException, HttpException, InternalException {
        postPairs("/api/open/v3/password/change.htm", "oldPassword", oldPassword, "newPassword", newPassword);
    }

    /** Returns the signed-in user when the server logs the user in (a reset), otherwise null. */
    public UserInfoResponse setPassword(String smsToken, String password, String from)
            throws ApiException, HttpException, InternalException {
        return postPairs("/api/open/v3/password/set.htm", "smsToken", smsToken, "password", password, "from", from)
                .getData(UserInfoResponse.class);
    }
}
