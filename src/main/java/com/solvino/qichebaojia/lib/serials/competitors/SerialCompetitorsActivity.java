/*
 * Hosts the competitor list for one car series: launch or from builds an intent carrying the
 * series id, initExtras reads it back (0 if absent), and afterViews places a
 * SerialCompetitorsFragment built from that id. Each instance registers itself with the shared
 * ActivityTaskManager in onCreate, and launch calls removeActivity on that manager before starting
 * a new one.
 */
package com.solvino.qichebaojia.lib.serials.competitors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvino.qichebaojia.lib.base.McbdBaseActivity;
import com.solvino.qichebaojia.lib.recycle.ActivityTaskManager;
import com.solvino.qichebaojia.lib.recycle.RecyclableActivity;

public class SerialCompetitorsActivity extends McbdBaseActivity implements RecyclableActivity {

    /**
     * The fragment uses the same key string for its arguments, but the intent extras and the
     * fragment bundle are separate.
     */
    private static final String EXTRA_SERIAL_ID = "_serial_id";

    private int serialId;

    public static void launch(Context context, int serialId) {
        ActivityTaskManager.getInstance().removeActivity();

        Intent intent = from(context, serialId);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static Intent from(Context context, int serialId) {
        Intent intent = new Intent(context, SerialCompetitorsActivity.class);
        intent.putExtra(EXTRA_SERIAL_ID, serialId);
        return intent;
    }

    @Override
    public void initExtras(Bundle bundle) {
        super.initExtras(bundle);
        if (bundle != null) {
            serialId = bundle.getInt(EXTRA_SERIAL_ID, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTaskManager.getInstance().addActivity(this);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void afterViews() {
        replaceFragment(SerialCompetitorsFragment.from(serialId));
    }

    @Override
    public String getStatName() {
        return "竞争车系列表";
    }

}
