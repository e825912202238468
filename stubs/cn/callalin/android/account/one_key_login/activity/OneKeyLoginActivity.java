// Stand-in for the carrier one-tap login authorization page: carrier sign-in is not available here,
// so launch goes on to the SMS login with the same extras.
package cn.callalin.android.account.one_key_login.activity;

import android.content.Context;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.account.one_key_login.model.QuickLoginModel;

public class OneKeyLoginActivity {

    public static void launch(Context context, QuickLoginModel model) {
        LoginSmsModel loginModel = new LoginSmsModel("一键登录");
        loginModel.setExtraData(model.getExtraData());
        loginModel.setSkipAuthRealName(model.isSkipAuthRealName());
        AccountManager.getInstance().launchSmsLogin(context, loginModel);
    }
}
