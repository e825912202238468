package util;

import android.app.Activity;

import callback.AuthCallback;

/**
 * 绑定 QQ / 微信账号。QQ 和微信的登录 SDK 没有接入，授权总是回答“未登录”。
 */
public class ThirdLoginApi {
    public static final ThirdLoginApi api = new ThirdLoginApi();

    public void bindQq(Activity activity, AuthCallback callback) {
        callback.onError(new IllegalStateException("QQ未登录"));
    }

    public void bindWechat(Activity activity, AuthCallback callback) {
        callback.onError(new IllegalStateException("微信未登录"));
    }
}
