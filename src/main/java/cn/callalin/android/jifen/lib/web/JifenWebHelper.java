package cn.callalin.android.jifen.lib.web;

import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.config.CallalinConfig;

/**
 * 在网页中打开积分中心、商城和任务页面
 */
public class JifenWebHelper {
    private static final JifenWebHelper instance = new JifenWebHelper();

    public static JifenWebHelper getInstance() {
        return instance;
    }

    public Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, HTML5WebView2.class);
        intent.putExtra("baseURL", url);
        intent.putExtra("showProgress", true);
        return intent;
    }

    public void openUrl(String url) {
        Intent intent = createIntent(CallalinConfig.getContext(), url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CallalinConfig.getContext().startActivity(intent);
    }
}
