/*
 * Shows a simplified car series page. The title comes from the "serialName" extra, and a
 * SimpleSerialFragment placed in flFragment gets a copy of all intent extras as its arguments.
 * Both the back button and any other finish go through the overridden finish, which first opens
 * the app's launch entry when this activity is the only one left in its task.
 */
package com.solvino.qichebaojia.libapp.cxk;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;

import com.solvino.qichebaojia.lib.R;

import java.util.List;

public class SimpleSerialActivity extends CallalinActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj__lib_simple_serial_activity);
        String serialName = getIntent().getStringExtra("serialName");

        TextView tvActionBarTitle = (TextView) findViewById(R.id.tvActionBarTitle);
        tvActionBarTitle.setText(serialName);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        SimpleSerialFragment simpleSerialFragment = new SimpleSerialFragment();
        // The fragment reads serialId and cityCode from these arguments, so the extras are copied
        // into a fresh Bundle; with no extras the fragment is given no arguments at all.
        if (getIntent().getExtras() != null) {
            Bundle args = new Bundle();
            args.putAll(getIntent().getExtras());
            simpleSerialFragment.setArguments(args);
        }
        transaction.replace(R.id.flFragment, simpleSerialFragment).commit();

        findViewById(R.id.ibtnBack).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
    }


    /** 若当前任务中只剩本页面，则启动应用的主入口 */
    private void doBack() {
        try {
            ActivityManager am = (ActivityManager)  getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
            ActivityManager.RunningTaskInfo activityInfo = taskList.get(0);
            // The single task asked for is the top one, which holds this activity; a count of one
            // or less means finishing would empty the task, so the package's launch intent is
            // started first.
            if (activityInfo.numActivities <= 1) {
                PackageManager packageManager = getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(getPackageName());
                if (intent != null) {
                    startActivity(intent);
                }
            }
        } catch (Exception e) { }
    }

    @Override
    public void finish() {
        // Runs before super.finish, so the launch intent starts while this activity still counts
        // in its task; doBack catches every exception, so finishing still proceeds when the task
        // query fails.
        doBack();
        super.finish();
    }

    @Override
    public String getStatName() {
        return "简版车系页";
    }
}
