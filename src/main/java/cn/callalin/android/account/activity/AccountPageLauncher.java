package cn.callalin.android.account.activity;

import android.app.Activity;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.webview.HtmlExtra;

import android.content.Intent;

/**
 * 打开账号库内部页面
 */
class AccountPageLauncher {

    static void launchAccountAppeal(Activity activity) {
        HTML5WebView2.open(activity, "http://account.api.example/appeal.html");
    }

    static void launchForgotPassword(Activity activity, int requestCode, String phoneNumber) {
        Intent intent = new Intent(activity, ForgotPasswordActivity.class);
        intent.putExtra(ForgotPasswordActivity.EXTRA_PHONE_NUMBER, phoneNumber);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Verifies the current phone first; the page returns the change session id. */
    static void launchChangePhone(Activity activity, int requestCode) {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        activity.startActivityForResult(new ValidationActivity.ValidationBuilder(activity)
                .setTitle("验证原手机")
                .setDescription("验证原手机后，可以绑定新的手机号")
                .setPhoneNumber(user == null ? null : user.getPhone())
                .setValidateType(ValidationActivity.TYPE_OLD_PHONE)
                .build(), requestCode);
    }

    static void launchChangePhoneVerify(Activity activity, int requestCode, String sessionId, int changeType) {
        Intent intent = new Intent(activity, ChangePhoneActivity.class);
        intent.putExtra(ChangePhoneTransferActivity.SESSION_ID_EXTRA, sessionId);
        intent.putExtra("__change_phone_type__", changeType);
        activity.startActivityForResult(intent, requestCode);
    }

    static void openChangePassword(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ChangePasswordActivity.class), requestCode);
    }

    static void openPasswordPage(Activity activity, int requestCode) {
        activity.startActivityForResult(new SetPasswordActivity.PasswordBuilder(activity)
                .setType(SetPasswordActivity.TYPE_SET).build(), requestCode);
    }

    /** A certified user may change the real-name data. */
    static void openRealNameAuth(Activity activity) {
        AuthRealNameActivity.launch(activity, true);
    }

    /** Real-name authentication on the web page of the authentication host. */
    static void openOtherWay(Activity activity, int requestCode, boolean modifyData) {
        LoginHtml5Activity.launchForResult(activity, requestCode, new HtmlExtra.Builder()
                .setUrl("http://auth.luban.callalin.cn/certification.html?modify=" + modifyData)
                .setTitle("实名认证")
                .build());
    }
}
