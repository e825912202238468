/*
 * Ranking screen that hosts one RankListFragment inside the shared single-fragment layout.
 * onCreate copies any intent extras into the fragment's arguments before replacing layout_main
 * with it. finish calls doBack first, which starts the app's launch activity when this is the last
 * activity in its task, so closing the screen leads back into the app.
 */
package com.solvino.qichebaojia.lib.paihangbang;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.BaseCustomActionBarFragmentActivity;
import com.solvino.qichebaojia.lib.rank.RankListFragment;

import java.util.List;

/**
 * 排行榜Activity
 */
public class PaiHangBangActivity extends BaseCustomActionBarFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bj__comm_single_fragment_activity);
        setTitle(R.string.pai_hang_bang);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        RankListFragment fragment = new RankListFragment();
        // The extras are copied into a new Bundle rather than passed through directly; when there
        // are no extras, the fragment gets no arguments.
        if (getIntent().getExtras() != null) {
            Bundle bundle = new Bundle();
            bundle.putAll(getIntent().getExtras());
            fragment.setArguments(bundle);
        }
        fragmentTransaction.replace(R.id.layout_main, fragment).commit();
    }

    @Override
    public String getStatName() {
        return "排行榜";
    }

    // 若当前是任务栈中唯一的Activity，关闭前先启动应用主界面
    private void doBack() {
        // Any exception here, such as an empty task list, is swallowed, so finish still goes on to
        // close the screen.
        try {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
            if (taskList.get(0).numActivities <= 1) {
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (intent != null) {
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void finish() {
        doBack();
        super.finish();
    }
}
