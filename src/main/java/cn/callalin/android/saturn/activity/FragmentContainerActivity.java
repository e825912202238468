/*
 * Hosts one support Fragment whose class is chosen at run time. The static start methods put the
 * fragment class name, an argument bundle, a statistics name and a fit-system-window flag into the
 * intent. onCreate builds the fragment by reflection from that class name and places it in the
 * container. The flag is exposed through isFitsSystemWindow, and the name, with a default, is used
 * as the stat name. startForResult routes the result back to the fragment that opened the screen.
 */
package cn.callalin.android.saturn.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.core.utils.LogUtils;

/**
 * 基于Fragment实现各个页面的Fragment Activity
 */
public class FragmentContainerActivity extends SaturnActivity {
    private String stateName;
    /**
     * Starts as true and is overwritten from the intent, where a missing extra also gives true;
     * isFitsSystemWindow returns it.
     */
    private boolean fitSystemWindow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String clazz = intent.getStringExtra("__fragment__");
        stateName = intent.getStringExtra("__state_name__");
        // A missing "__state_name__" extra falls back to the default page name, so getStatName has
        // a value.
        if (stateName == null) {
            stateName = "容器页面";
        }
        this.fitSystemWindow = intent.getBooleanExtra("__fit_system_window__", true);
        setContentView(R.layout.saturn__activity_fragment_container);

        try {
            // The name must be fully qualified, as clazz.getName() gives in start. The class needs
            // a public no-argument constructor. A missing class, a null name, a failed
            // instantiation or a class that is not a Fragment is caught: it is logged, its message
            // is shown in a toast and the screen finishes.
            Class<?> clazz1 = Class.forName(clazz);
            Fragment fragment = (Fragment) clazz1.newInstance();
            // The bundle is null when the caller passed none, in which case the fragment gets no
            // arguments.
            fragment.setArguments(getIntent().getBundleExtra("__bundle__"));
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment)
                    .commit();
        } catch (Exception e) {
            LogUtils.e(e);
            ToastUtils.showToast(e.getMessage());
            finish();
        }
    }

    @Override
    protected boolean isFitsSystemWindow() {
        return fitSystemWindow;
    }

    /**
     * The context is resolved in this order: the given one, the current activity, then the
     * application context. If all three are null, nothing is started.
     */
    public static void start(Context context, Class<? extends Fragment> clazz, String stateName, Bundle bundle, boolean fitSystemWindow) {
        Context curCtx = context;
        if (curCtx == null) {
            curCtx = CallalinConfig.getCurrentActivity();
        }

        if (curCtx == null) {
            curCtx = CallalinConfig.getContext();
        }

        if (curCtx != null) {
            Intent intent = new Intent(curCtx, FragmentContainerActivity.class);
            intent.putExtra("__bundle__", bundle);
            intent.putExtra("__fragment__", clazz.getName());
            intent.putExtra("__state_name__", stateName);
            intent.putExtra("__fit_system_window__", fitSystemWindow);
            // A context that is not an Activity, such as the application context, cannot start an
            // activity without FLAG_ACTIVITY_NEW_TASK.
            if (!(curCtx instanceof Activity)){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            curCtx.startActivity(intent);
        }
    }

    public static void start(Activity context, Class<? extends Fragment> clazz, String stateName, Bundle bundle) {
        start(context, clazz, stateName, bundle, true);
    }

    public static void start(Activity context, Class<? extends Fragment> clazz, String stateName) {
        start(context, clazz, stateName, null);
    }

    /**
     * 由 fragment 打开并等待结果：页面结束时的结果回到该 fragment 的 onActivityResult
     */
    public static void startForResult(Fragment fragment, Class<? extends Fragment> clazz, String stateName, Bundle bundle, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), FragmentContainerActivity.class);
        intent.putExtra("__bundle__", bundle);
        intent.putExtra("__fragment__", clazz.getName());
        intent.putExtra("__state_name__", stateName);
        // Screens opened for a result always fit system windows; this overload offers no flag.
        intent.putExtra("__fit_system_window__", true);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startFromApp(Class<? extends Fragment> clazz, String stateName) {
        // A null context makes start fall back to the current activity or the application context.
        start(null, clazz, stateName, null);
    }

    @Override
    public String getStatName() {
        return stateName == null ? "容器页面" : stateName;
    }
}
