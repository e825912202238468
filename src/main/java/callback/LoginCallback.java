package callback;

import cn.callalin.android.account.one_key_login.model.QuickLoginModel;

/**
 * 运营商一键登录预取号的结果
 */
public interface LoginCallback {
    void onSuccess(QuickLoginModel quickLoginModel);

    void onFailure(int code, String msg);
}
