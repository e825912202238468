/*
 * Opens a login-flow web page on top of HTML5Activity and adds a JsBridge for
 * "auth.luban.callalin.cn" with two handlers. "certifiedOK" turns on InnerHelper's force-login flag
 * and closes with RESULT_OK. "modifyCertification" opens AuthRealNameActivity and closes without
 * setting a result, so under standard Android behaviour the caller receives RESULT_CANCELED.
 */
package cn.callalin.android.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.RestrictTo;

import cn.callalin.android.account.InnerHelper;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.core.webview.core.JsBridge;

import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LoginHtml5Activity extends HTML5Activity {

    public static void launchForResult(Activity activity, int requestCode, HtmlExtra htmlExtra) {
        // Needs a non-null activity and an extra with a non-empty origin URL; otherwise only a
        // warning is logged and no page opens.
        if (activity == null || htmlExtra == null || !StringUtils.isNotEmpty(htmlExtra.getOriginUrl())) {
            Logger.w("HTML5Activity", "context, htmlExtra and extra's url must be not null");
            return;
        }

        Intent intent = new Intent(activity, LoginHtml5Activity.class);
        intent.putExtra("__core__extra_html__", htmlExtra);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        JsBridge jsBridge = new JsBridge("auth.luban.callalin.cn");
        jsBridge.registerHandler("certifiedOK", new JsBridge.JsCallback() {
            @Override
            public String call(Map<String, String> args) {
                // The flag is set before finish, so it is already in place when the caller handles
                // the RESULT_OK.
                InnerHelper.setForceLogin(true);
                LoginHtml5Activity.this.setResult(RESULT_OK);
                LoginHtml5Activity.this.finish();
                return null;
            }
        });
        jsBridge.registerHandler("modifyCertification", new JsBridge.JsCallback() {
            @Override
            public String call(Map<String, String> args) {
                // AuthRealNameActivity is started before this page finishes, so it opens in its
                // place and this page reports no result.
                AuthRealNameActivity.launch(LoginHtml5Activity.this, true);
                LoginHtml5Activity.this.finish();
                return null;
            }
        });
        addJsBridge(jsBridge);
    }

    @Override
    public String getStatName() {
        return "登录-HTML";
    }
}
