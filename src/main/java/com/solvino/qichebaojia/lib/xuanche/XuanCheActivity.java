/*
 * Hosts GaoJiShaiXuanFragment under the R.string.xuan_che title and passes it a copy of the launch
 * extras as arguments. finish is overridden to check first whether this is the only activity in
 * its task; if so, the app's launch intent is started.
 */
package com.solvino.qichebaojia.lib.xuanche;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.BaseCustomActionBarFragmentActivity;

/**
 * 选车
 *
 */
public class XuanCheActivity extends BaseCustomActionBarFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj__comm_single_fragment_activity);
        setTitle(R.string.xuan_che);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        GaoJiShaiXuanFragment xuanCheFragment = new GaoJiShaiXuanFragment();
        // Extras are copied into a new Bundle; when the intent has none, the fragment gets no
        // arguments at all.
        if (getIntent().getExtras() != null) {
            Bundle bundle = new Bundle();
            bundle.putAll(getIntent().getExtras());
            xuanCheFragment.setArguments(bundle);
        }
        // With replace, a recreated activity swaps in a fresh fragment instead of stacking a
        // second one over the restored fragment.
        transaction.replace(R.id.layout_main, xuanCheFragment).commit();
    }

    /**
     * 这里判断Activity是不是App的最后一个页面，如果是尝试重启App。
     */
    private void doBack() {
        // Any exception here is swallowed, so finish goes ahead whether or not the check succeeds.
        try {
            // 首先，获得Activity的管理者
            ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);

            // 然后，获得当前正在执行栈顶的Activity信息，即焦点的Activity的信息
            ActivityManager.RunningTaskInfo info = manager.getRunningTasks(1).get(0);

            // 最后，判断任务栈中的Activity个数，如果不超过1，那么启动App的启动页
            if (info.numActivities <= 1) {
                Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());

                // getLaunchIntentForPackage returns null when the package has no launcher
                // activity; then nothing is started.
                if (i != null) {
                    startActivity(i);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void finish() {
        // doBack runs before the real finish, while this activity is still counted in its task.
        doBack();
        super.finish();
    }

    @Override
    public String getStatName() {
        return "选车";
    }

}
