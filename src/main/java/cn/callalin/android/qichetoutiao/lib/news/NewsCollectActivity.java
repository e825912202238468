/*
 * Screen that shows the logged-in user's saved news. openCollectPage is the entry point: it starts
 * a login and returns when no user is signed in. Otherwise it launches this activity from the best
 * available context. onCreate places a NewsCollectFragment into the content container. initView
 * sets up the title bar, whose back and clear buttons are routed through onClick.
 */
package cn.callalin.android.qichetoutiao.lib.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.qichetoutiao.lib.activity.BaseActivity;
import cn.callalin.android.qichetoutiao.lib.NewsCollectManager;
import cn.callalin.android.qichetoutiao.lib.R;

public class NewsCollectActivity extends BaseActivity {

    private View backView;
    private TextView clearView;
    private TextView title;

    /**
     * Static so callers need no Context. When nobody is logged in it starts the login flow, shows
     * a toast and opens nothing.
     */
    public static void openCollectPage() {
        if (AccountManager.getInstance().getCurrentUser() == null) {
            AccountManager.getInstance().login(CallalinConfig.getContext(), CheckType.FALSE, "qichetoutiao");
            ToastUtils.showToast("请先登录哦~");
            return;
        }

        // Prefers the foreground activity so the new screen joins its task, and falls back to the
        // application context.
        Context context = CallalinConfig.getCurrentActivity();
        if (context == null) {
            context = CallalinConfig.getContext();
        }
        Intent intent = new Intent(context, NewsCollectActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-Activity
        // context such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureWindow(false);
        setContentView(R.layout.toutiao__activity_collect);

        // replace swaps out any fragment already in the container rather than stacking a second
        // one on top.
        NewsCollectFragment fragment = NewsCollectFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.toutiao__fragment_collect_content, fragment);
        transaction.commit();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        backView = findViewById(R.id.title_bar_left);
        clearView = (TextView) findViewById(R.id.title_bar_right);
        // Clears any drawables from the shared title-bar right view so only the text shows.
        clearView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        clearView.setText("清除");
        // Starts hidden, while its enabled state still follows NewsCollectManager.canClear().
        clearView.setVisibility(View.GONE);
        title = (TextView) findViewById(R.id.title_bar_title);
        title.setText("我的新闻收藏");

        backView.setOnClickListener(this);
        clearView.setOnClickListener(this);
        clearView.setEnabled(NewsCollectManager.getInstance().canClear());
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onClick(View v) {
        // Calls the base handler first, then dispatches on the view id. The back button finishes
        // the screen and the right-hand button calls clearAll.
        super.onClick(v);
        if (v.getId() == R.id.title_bar_left) {
            finish();
        } else if (v.getId() == R.id.title_bar_right) {
            clearAll();
        }
    }

    private void clearAll() {
    }

    @Override
    public String getStatName() {
        // Page name reported to statistics for this screen.
        return "页面：我的－我的新闻收藏";
    }
}
