package cn.callalin.android.sdk.advert.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.webview.HtmlExtra;

/**
 * Landing page of a clicked ad: hosts an {@link AdWebFragment}, which also counts the page
 * events and downloads.
 */
public class AdWebActivity extends CallalinActivity {
    private static final String EXTRA_ARGUMENTS = "__ad_web_arguments__";

    public static final Launcher launcher = new Launcher();

    public static class Launcher {
        public void open(AdWebParams params, HtmlExtra extra) {
            Context context = CallalinConfig.getContext();
            Intent intent = new Intent(context, AdWebActivity.class);
            intent.putExtra(EXTRA_ARGUMENTS, AdWebFragment.buildArgument(params, extra));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.content + 1);
        setContentView(container);
        if (savedInstanceState == null) {
            AdWebFragment fragment = new AdWebFragment();
            fragment.setArguments(getIntent().getBundleExtra(EXTRA_ARGUMENTS));
            getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commit();
        }
    }

    @Override
    public String getStatName() {
        return "广告页面";
    }
}
