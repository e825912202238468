/*
 * Hosts one Fragment chosen at run time, as the plain container does, but in a layout with a
 * navigation bar. The bar gets a back button and a centred title from the state name. The fragment
 * is built by reflection from the class name in the intent and placed in the container. Subclasses
 * can add more to the bar through setupNavigationBar, which runs last. start takes the fragment
 * class, the title and optional arguments, and needs an Activity to start from.
 */
package cn.callalin.android.saturn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.android.core.utils.LogUtils;

/**
 * 基于Fragment实现各个页面的Fragment Activity
 * 带标题的类型
 */
public class FragmentTitleContainerActivity extends SaturnActivity {
    private NavigationBarLayout navigationBar;
    private String stateName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set first so that the fragment container and the navigation bar are in the
        // view hierarchy.
        setContentView(R.layout.saturn__activity_fragment_title_container);
        Intent intent = getIntent();
        String clazz = intent.getStringExtra("__fragment__");
        stateName = intent.getStringExtra("__state_name__");

        try {
            Class<?> clazz1 = Class.forName(clazz);
            Fragment fragment = (Fragment) clazz1.newInstance();
            fragment.setArguments(getIntent().getBundleExtra("__bundle__"));
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment)
                    .commit();
        } catch (Exception e) {
            // A failure is logged and shown, then finish() is called; onCreate still carries on to
            // set up the navigation bar below.
            LogUtils.e(e);
            ToastUtils.showToast(e.getMessage());
            finish();
        }

        navigationBar = (NavigationBarLayout) findViewById(R.id.navigation_bar);
        navigationBar.setImage(navigationBar.getLeftPanel(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The state name is the visible title as well as the stat name; it is null when the extra
        // was not given.
        navigationBar.getCenterPanel().addView(
                navigationBar.createTextView(stateName, getResources().getColor(R.color.core__title_bar_text_color)));

        setupNavigationBar(navigationBar);
    }

    /**
     * Called after the back button and title are in place, so subclasses can add to the bar; it
     * does nothing by default.
     */
    protected void setupNavigationBar(NavigationBarLayout navigationBar) {
    }

    public static void start(Activity context, Class<? extends Fragment> clazz, String stateName, Bundle bundle) {
        // Falls back only to the current activity, never to the application context, so no
        // FLAG_ACTIVITY_NEW_TASK is needed; nothing starts if both are null.
        Activity curCtx = context != null ? context : CallalinConfig.getCurrentActivity();
        if (curCtx != null) {
            Intent intent = new Intent(curCtx, FragmentTitleContainerActivity.class);
            intent.putExtra("__bundle__", bundle);
            intent.putExtra("__fragment__", clazz.getName());
            intent.putExtra("__state_name__", stateName);
            curCtx.startActivity(intent);
        }
    }

    public static void start(Activity context, Class<? extends Fragment> clazz, String stateName) {
        start(context, clazz, stateName, null);
    }

    @Override
    public String getStatName() {
        return stateName;
    }

}
