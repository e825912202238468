/*
 * Hosts the ranking fragment in a single-fragment activity and passes the launching intent's
 * extras on as the fragment's arguments. On finish, if this activity is the only one left in its
 * task, it first starts the app's launch activity.
 */
package com.solvino.qichebaojia.lib.paihangbang;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.BaseCustomActionBarFragmentActivity;

import java.util.List;

/**
 * 包装排行榜fragment给fragment activity用
 */
public class PaihangBangFragmentWrapper extends BaseCustomActionBarFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj__comm_single_fragment_activity);
        setTitle(R.string.pai_hang_bang);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        PaiHangBangFragment fragment = new PaiHangBangFragment();
        // The extras are copied into a new Bundle, which becomes the fragment's own arguments.
        // When there are no extras, the fragment is created without arguments.
        if(getIntent().getExtras() != null) {
            Bundle arg = new Bundle();
            arg.putAll(getIntent().getExtras());
            fragment.setArguments(arg);
        }

        transaction.replace(R.id.layout_main, fragment).commit();
    }

    @Override
    public String getStatName() {
        return "排行榜";
    }

    private void doBack(){
        try {
            ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
            // Only the top task is read. If it holds one activity or fewer, closing this one would
            // leave the task empty, so the launch intent is started first. Any exception, such as
            // get(0) on an empty list, is swallowed so that finish still goes ahead.
            if(taskList.get(0).numActivities <= 1){
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (intent!=null){
                    startActivity(intent);
                }
            }
        } catch (Exception e){
        }
    }

    @Override
    public void finish() {
        // doBack runs before super.finish, so the launch activity is started while this one is
        // still finishing.
        doBack();
        super.finish();
    }
}
