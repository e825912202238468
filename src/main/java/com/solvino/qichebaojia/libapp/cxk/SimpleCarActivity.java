/*
 * Hosts a car-type page: it shows the "cartypeName" extra as the action-bar title and places a
 * SimpleCarFragment in the flFragment container, giving it a copy of all intent extras as its
 * arguments. Closing goes through the overridden finish(), which first checks whether this page is
 * the only activity left in its task and, if so, starts the app's launch intent before finishing.
 */
package com.solvino.qichebaojia.libapp.cxk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;

import com.solvino.qichebaojia.lib.R;

import java.util.List;

/**
 * 简单车型页
 */
public class SimpleCarActivity extends CallalinActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj__lib_simple_car_activity);

        Intent intent = getIntent();
        String cartypeName = intent.getStringExtra("cartypeName");
        ((TextView) findViewById(R.id.tvActionBarTitle)).setText(cartypeName);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        SimpleCarFragment fragment = new SimpleCarFragment();
        // If the intent has no extras, the fragment gets no arguments at all.
        if (getIntent().getExtras() != null) {//传递数据给fragment
            Bundle bundle = new Bundle();
            // putAll copies the extras' mappings into a new Bundle, so the fragment's arguments
            // are a separate Bundle from the intent's.
            bundle.putAll(getIntent().getExtras());
            fragment.setArguments(bundle);
        }
        ft.replace(R.id.flFragment, fragment).commit();
        this.findViewById(R.id.ibtnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This goes through the overridden finish() below, so the back button also runs
                // doBack.
                finish();
            }
        });
    }

    private void doBack() {
        try {
            ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for at most one task, the one on top. A count of 1 or less means this page is
            // the only activity in it. Any exception, such as get(0) on an empty list, is
            // swallowed so that finish() still runs.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
            // 当前任务中只剩本页时，返回应用首页
            if (runningTaskInfos.get(0).numActivities <= 1) {
                Intent launchIntent = this.getPackageManager().getLaunchIntentForPackage(this.getPackageName());
                if (launchIntent != null)
                    this.startActivity(launchIntent);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void finish() {
        // doBack runs before super.finish() so the launch intent is started while this activity is
        // still finishing.
        doBack();
        super.finish();
    }

    @Override
    public String getStatName() {
        return "简版车型页";
    }
}
