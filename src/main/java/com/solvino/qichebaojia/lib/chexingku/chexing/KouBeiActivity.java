/*
 * Hosts the reputation ("口碑") screen by placing a KouBeiFragment in the layout's fragment
 * container and handing it a copy of the launching Intent's extras. After a short delay it posts a
 * LoadCarRelatedDataEvent on the shared bus so listeners load their data. The back button and
 * every other finish() go through doBack, which relaunches the app's entry screen when this
 * activity is the only one left in its task.
 */
package com.solvino.qichebaojia.lib.chexingku.chexing;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.otto.BusProvider;
import com.solvino.qichebaojia.lib.otto.event.LoadCarRelatedDataEvent;

public class KouBeiActivity extends CallalinActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bj__koubei_activity);
        setTitle("口碑");

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        KouBeiFragment fgtKouBei = new KouBeiFragment();
        if (getIntent().getExtras() != null) {
            // The extras are copied into a new Bundle so the fragment's arguments are separate
            // from the Intent's bundle; without extras the fragment gets no arguments at all.
            Bundle arg = new Bundle();
            arg.putAll(getIntent().getExtras());
            fgtKouBei.setArguments(arg);
        }
        ft.replace(R.id.flFragment, fgtKouBei).commit();

        // commit() is applied asynchronously, so the fragment may not be attached yet when
        // onCreate returns; the event is posted 100 ms later rather than at once.
        CallalinConfig.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadCarRelatedDataEvent event = new LoadCarRelatedDataEvent();
                event.fragmentIndex = 3;
                BusProvider.instance.post(event);
            }
        }, 100);

        findViewById(R.id.ibtnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Reads the top running task; if it holds one activity or fewer, closing this one would empty
     * the task, so the package's launch Intent is started first. Any exception is swallowed so
     * finish() still goes ahead.
     */
    private void doBack(){
        try {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.RunningTaskInfo info = am.getRunningTasks(1).get(0);
            int size = info.numActivities;
            if (size <= 1) {
                //goto home
                Intent intent = this.getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (intent != null) {
                    this.startActivity(intent);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void finish() {
        // doBack must run before super.finish() so the home screen is started while this activity
        // is still in the task.
        this.doBack();
        super.finish();
    }

    @Override
    public String getStatName() {
        return "口碑";
    }
}
