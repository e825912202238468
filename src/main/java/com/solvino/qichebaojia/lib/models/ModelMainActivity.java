/*
 * Hosts the model detail screen. Callers build an Intent with buildIntent and start it with
 * launch. The activity reads the serial id, model id and starting tab back from the extras and
 * hands them to a single ModelMainFragment. It registers itself with ActivityTaskManager on
 * creation, and launch calls removeActivity on that manager before each start. Back key presses go
 * to the fragment first, a city picked in a returned result is stored in AreaContext, and
 * finishing is routed through FinishHelper.
 */
package com.solvino.qichebaojia.lib.models;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.McbdBaseActivity;
import com.solvino.qichebaojia.lib.base.view.toolbar.CustomToolBar;
import com.solvino.qichebaojia.lib.base.view.toolbar.CustomToolbarItemViewParams;
import com.solvino.qichebaojia.lib.common.area.AreaContext;
import com.solvino.qichebaojia.lib.models.main.ModelMainFragment;
import com.solvino.qichebaojia.lib.recycle.ActivityTaskManager;
import com.solvino.qichebaojia.lib.recycle.RecyclableActivity;
import com.solvino.qichebaojia.lib.serials.FinishHelper;

public class ModelMainActivity extends McbdBaseActivity implements RecyclableActivity {

    /**
     * Intent extra keys; they differ from the fragment's argument keys, so initViews copies the
     * values into new arguments instead of passing the extras through.
     */
    private static final String EXTRA_SERIAL_ID = "serialId";
    private static final String EXTRA_MODEL_ID = "cartypeId";
    private static final String EXTRA_INIT_TAB_POSITION = "actionToTab";

    private int serialId;
    private int modelId;
    private int initTabPosition;


    private ModelMainFragment modelMainFragment;

    /**
     * A null intent starts nothing, but the removeActivity call still runs first in every case.
     */
    public static void launch(Context context, Intent intent) {
        ActivityTaskManager.getInstance().removeActivity();

        if (intent != null) {
            // 非Activity的Context启动时需要新任务栈
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static Intent buildIntent(Context context, int serialId, int modelId) {
        return buildIntent(context, serialId, modelId, 0);
    }

    public static Intent buildIntent(Context context, int serialId, int modelId, int initTabPosition) {
        Intent intent = new Intent(context, ModelMainActivity.class);
        // A non-positive serial id is left out, so initExtras reads the default 0; for example
        // buildIntent(ctx, -1, 7) gives serialId 0, modelId 7, tab 0.
        if (serialId > 0) {
            intent.putExtra(EXTRA_SERIAL_ID, serialId);
        }
        intent.putExtra(EXTRA_MODEL_ID, modelId);
        intent.putExtra(EXTRA_INIT_TAB_POSITION, initTabPosition);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initExtras(Bundle bundle) {
        if (bundle != null) {
            serialId = bundle.getInt(EXTRA_SERIAL_ID);
            modelId = bundle.getInt(EXTRA_MODEL_ID);
            initTabPosition = bundle.getInt(EXTRA_INIT_TAB_POSITION);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTaskManager.getInstance().addActivity(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initExtras(intent.getExtras());
        afterViews();
    }

    @Override
    protected Toolbar createDefaultToolbar() {
        CustomToolBar customToolBar = new CustomToolBar(this);
        customToolBar.setCustomToolbarItemViewParams(new CustomToolbarItemViewParams(null,
                R.attr.customToolBarItemStyle,
                R.style.CustomToolbarItemViewSerialStyle));
        return customToolBar;
    }

    @Override
    public void initViews() {
        // The fields must already hold the extras here, since they are copied into the fragment's
        // arguments.
        modelMainFragment = ModelMainFragment.newInstance(serialId, modelId, initTabPosition);
        replaceFragment(modelMainFragment);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment fragment = getFragment();
        if (fragment != null) {
            // The cast assumes the shown fragment is the ModelMainFragment set in initViews; when
            // it consumes the key, for example back on a non-overview tab, the activity stops
            // there.
            if (((ModelMainFragment) fragment).onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void afterViews() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request code 2 is handled; the returned city code and name
        // become the current area.
        if (resultCode == RESULT_OK && requestCode == 2) {
            // 设置城市
            String cityCode = data.getStringExtra("RESULT_CITY_CODE");
            String cityName = data.getStringExtra("RESULT_CITY_NAME");
            AreaContext.getInstance().setCurrArea(cityCode, cityName);
        }
    }

    @Override
    public String getStatName() {
        return "车型主页";
    }

    @Override
    public void finish() {
        // FinishHelper calls back into finishCurrentActivity; that callback must use super.finish,
        // since calling finish there would re-enter this override.
        new FinishHelper(this, new FinishHelper.ActivityFinisher() {
            @Override
            public void finishCurrentActivity() {
                ModelMainActivity.super.finish();
            }
        }).finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Dropping the support library's saved fragment state means a recreated activity does
            // not restore old fragments, leaving initViews to add a fresh one.
            outState.remove("android:support:fragments");
        }
    }
}
