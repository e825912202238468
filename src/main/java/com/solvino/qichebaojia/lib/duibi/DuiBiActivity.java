/*
 * Hosts a two-tab comparison screen: a config comparison, using SerialSpecsFragment in comparison
 * mode, and a general comparison. Both tabs get the "carIds" and "serialIds" extras from the
 * launching intent. finish is overridden for launches that name a source app in "fromApp". The
 * first exit for that app asks whether to go back to it or stay and open the main screen. Later
 * exits go straight to the main screen, based on a stored per-app flag.
 */
package com.solvino.qichebaojia.lib.duibi;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.wuhan.widget.viewpagerindicator.ItemPagerAdapter;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.BaseCustomActionBarFragmentActivity;
import com.solvino.qichebaojia.lib.serials.SerialSpecsFragment;
import com.solvino.qichebaojia.lib.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class DuiBiActivity extends BaseCustomActionBarFragmentActivity {

    private ViewPager pager;
    private TabLayout tabLayout;
    /**
     * The config tab is the same specs fragment used elsewhere, switched into comparison mode by
     * both setForDuibi and the "isForDuibi" argument.
     */
    private SerialSpecsFragment canPeiFragment;
    private GeneralComparisonFragment generalComparisonFragment;

    /**
     * Name of the external app that opened this screen; when it is empty, finish behaves normally.
     */
    private String fromApp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj__duibi_activity);
        setTitle(R.string.che_xing_dui_bi);

        fromApp = getIntent().getStringExtra("fromApp");
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        pager = (ViewPager) findViewById(R.id.pager);
        tabLayout = (TabLayout) findViewById(R.id.indicator);


        ItemPagerAdapter pagerAdapter = new ItemPagerAdapter(getSupportFragmentManager());
        List<TabFragment> fragments = new ArrayList<>();
        canPeiFragment = new SerialSpecsFragment();
        canPeiFragment.setTitle("配置对比");
        canPeiFragment.setForDuibi(true);
        //只有config类，才需要
        Bundle argsConfig = new Bundle();
        argsConfig.putBoolean("isForDuibi", true);
        String carIds = getIntent().getStringExtra("carIds");
        Logger.i("SyncOutOfIndex", carIds);
        // Empty ids are left out of the arguments entirely rather than stored as empty strings, so
        // the fragments see the key as absent.
        if (!TextUtils.isEmpty(carIds)) {
            argsConfig.putString("carIds", carIds);
        }
        String serialIds = getIntent().getStringExtra("serialIds");
        if (!TextUtils.isEmpty(serialIds)) {
            argsConfig.putString("serialIds", serialIds);
        }

        canPeiFragment.setArguments(argsConfig);
        fragments.add(canPeiFragment);
        generalComparisonFragment = new GeneralComparisonFragment();
        generalComparisonFragment.setTitle("综合对比");

        // The general-comparison tab gets only the id arguments, not the "isForDuibi" flag.
        Bundle args2 = new Bundle();
        if (!TextUtils.isEmpty(carIds)) {
            args2.putString("carIds", carIds);
        }
        if (!TextUtils.isEmpty(serialIds)) {
            args2.putString("serialIds", serialIds);
        }
        generalComparisonFragment.setArguments(args2);
        fragments.add(generalComparisonFragment);
        pagerAdapter.setFragments(fragments);
        pager.setAdapter(pagerAdapter);
        // The tabs take their labels and pages from the pager adapter, so they must be linked
        // after setAdapter.
        tabLayout.setupWithViewPager(pager);
    }

    @Override
    public void finish() {
        if (TextUtils.isEmpty(fromApp) == true) {
            super.finish();
            return;
        }

        // Once the dialog has been shown for this source app, later exits skip it and always open
        // the main screen before closing.
        if (PreferenceUtils.getBoolean("__mcbd_show_return_dialog__", fromApp, false) == true) {
            Intent intent = new Intent("com.solvino.qichebaojia.ACTION_MAIN_ACTIVITY");
            startActivity(intent);
            super.finish();
        } else {
            // The flag is saved before the dialog appears, so the dialog is offered at most once
            // per source app, whichever button is chosen.
            PreferenceUtils.putBoolean("__mcbd_show_return_dialog__", fromApp, true);

            // The confirm button reads "back to" the source app and the cancel button reads "stay
            // in" this app, so confirm simply closes and cancel opens the main screen first.
            final ConfirmDialog dialog = new ConfirmDialog(this, "提示", "请选择您要返回的路径。", "返回" + fromApp, "留在" + PublicConstant.appName);
            dialog.setClicklistener(new ConfirmDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    finishForActivity();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                    Intent intent = new Intent("com.solvino.qichebaojia.ACTION_MAIN_ACTIVITY");
                    startActivity(intent);
                    finishForActivity();
                }
            });
            dialog.show();
        }
    }

    /**
     * Calls the base finish directly. Calling the overridden finish here would run the source-app
     * logic again and launch the main screen a second time.
     */
    private void finishForActivity() {
        super.finish();
    }

    @Override
    public String getStatName() {
        return "车型对比";
    }
}
