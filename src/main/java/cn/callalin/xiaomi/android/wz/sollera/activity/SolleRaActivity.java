/*
 * Owner-verification home screen with two tabs in a CarViewPager: verified cars at index 0 and
 * not-verified cars at index 1. onCreate builds the tabs and pager, shows locally cached verified
 * cars at once, then asks SolleRaManager for the verify status through a LoadCallback.
 * applyVerifyStatus lays out the tabs from a status model and fills both fragments. A local
 * broadcast receiver reloads quietly when cars, verification or login change, and can also start
 * login or the add-car flow; onDestroy unregisters it.
 */
package cn.callalin.xiaomi.android.wz.sollera.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.ui.LoadingDialog;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.ref.WeakBroadcastReceiver;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.calmetec.StatisticsTracker;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.sollera.adapter.VerifyPagerAdapter;
import cn.callalin.xiaomi.android.wz.sollera.fragment.NotVerifiedCarFragment;
import cn.callalin.xiaomi.android.wz.sollera.fragment.VerifiedCarFragment;
import cn.callalin.xiaomi.android.wz.sollera.manager.SolleRaManager;
import cn.callalin.xiaomi.android.wz.sollera.model.SolleRaStatusModel;
import cn.callalin.xiaomi.android.wz.sollera.view.CarViewPager;
import cn.callalin.xiaomi.android.wz.utils.SolleRaUtils;

import java.util.ArrayList;
import java.util.List;

public class SolleRaActivity extends CallalinActivity implements View.OnClickListener {

    private TextView verifiedTab;
    private TextView notVerifyTab;
    CarViewPager viewPager;

    private int colorSelected;
    private int unselectedColor;

    private VerifiedCarFragment verifiedFragment;
    private NotVerifiedCarFragment notVerifyFragment;

    /**
     * Created lazily by loadSolleRaData and cleared by dismissLoading, so each loading pass after
     * a dismiss builds a new dialog.
     */
    private LoadingDialog loadingDialog;

    private ActionReceiver actionReceiver;

    public static void launch(Context context) {
        Intent intent = new Intent(context, SolleRaActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_verify_home);
        initViews();
        initViewPager();
        // The pager and fragments must exist before loadSolleRaData, which writes into
        // verifiedFragment. The receiver is registered last.
        loadSolleRaData(true);
        initReceiver();
    }

    private void initViews() {
        verifiedTab = findViewById(R.id.tv_verified);
        notVerifyTab = findViewById(R.id.tv_not_verify);
        verifiedTab.setOnClickListener(this);
        notVerifyTab.setOnClickListener(this);
        findViewById(R.id.iv_left).setOnClickListener(this);
        colorSelected = getResources().getColor(R.color.wz__title_text_selected_color);
        unselectedColor = getResources().getColor(R.color.wz__title_text_un_selected_color);
    }

    private void initViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        viewPager = findViewById(R.id.view_pager);
        verifiedFragment = new VerifiedCarFragment();
        notVerifyFragment = new NotVerifiedCarFragment();
        fragmentList.add(verifiedFragment);
        fragmentList.add(notVerifyFragment);
        VerifyPagerAdapter adapter = new VerifyPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // Starts on the not-verified tab when no verified car is flagged or no user is logged in.
        // Otherwise the pager stays on its first page, index 0. selectTab also records a tab
        // statistic here.
        if (!SolleRaUtils.hasVerifiedCar() || AccountManager.getInstance().getCurrentUser() == null) {
            selectTab(1);
        }
        // The listener is added after the initial selection, so that first jump is not reported to
        // it.
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }


    /**
     * Shows the locally stored verified cars first, then requests the current status. Only the
     * first load from onCreate passes true and shows the dialog; broadcast-driven reloads pass
     * false and refresh without it. An existing dialog is reused.
     */
    private void loadSolleRaData(boolean isNeedShowLoading) {
        verifiedFragment.setVerifiedCars(SolleRaManager.getInstance().getLocalVerifiedCars());
        if (isNeedShowLoading) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.showLoading("努力加载中...");
        }
        SolleRaManager.getInstance().requestVerifyStatus(new LoadCallback(this, this, isNeedShowLoading));
    }

    private void initReceiver() {
        actionReceiver = new ActionReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.callalin.xiaomi.android.wz.CAR_VERIFY_UPDATE");
        intentFilter.addAction("cn.callalin.xiaomi.android.wz.CAR_VERIFY_LOGIN");
        intentFilter.addAction("cn.callalin.android.account.ACTION_LOGINED");
        intentFilter.addAction("cn.callalin.xiaomi.android.wz.ADD_CAR_VERIFY");
        intentFilter.addAction("cn.callalin.calmetec.ACTION_ADD_CAR");
        intentFilter.addAction("cn.callalin.calmetec.ACTION_UPDATE_CAR");
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, intentFilter);
    }

    /**
     * Does nothing when no dialog exists. Clearing the field lets the next loading pass create a
     * fresh dialog.
     */
    final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Moves the pager with animation, recolours the tabs and records the choice. Any position
     * other than 0 is tracked as the not-verified tab.
     */
    private void selectTab(int position) {
        viewPager.setCurrentItem(position, true);
        updateTabColors(position);
        if (position == 0) {
            StatisticsTracker.SolleRa.trackVerifiedTabSelected();
        } else {
            StatisticsTracker.SolleRa.trackNotVerifiedTabSelected();
        }
    }

    /**
     * Only positions 0 and 1 are coloured as selected; any other value leaves both tabs
     * unselected.
     */
    final void updateTabColors(int position) {
        verifiedTab.setTextColor(position == 0 ? colorSelected : unselectedColor);
        notVerifyTab.setTextColor(position == 1 ? colorSelected : unselectedColor);
    }

    @Override
    public String getStatName() {
        return "车主认证";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            finish();
        } else if (v.getId() == R.id.tv_verified) {
            selectTab(0);
        } else if (v.getId() == R.id.tv_not_verify) {
            selectTab(1);
        }
    }

    /**
     * A guest is sent to login instead. At most two cars can be verified: with 0 or 1 verified
     * cars the editor opens for a new car, and with 2 or more a toast refuses.
     */
    private void onAddCarClick() {
        StatisticsTracker.SolleRa.trackAddCarClicked();
        if (AccountManager.getInstance().getCurrentUser() == null) {
            login();
        } else {
            int carCount = SolleRaManager.getInstance().getVerifiedCarCount();
            if (carCount < 2) {
                SolleRaEditActivity.launch(this);
            } else {
                ThreadUtils.toast("亲,最多验证两辆车哦");
            }
        }
    }


    /**
     * Reaches the activity through get() of WeakBroadcastReceiver. Four of the six actions reload
     * without the dialog; the other two start login or the add-car flow.
     */
    private static final class ActionReceiver extends WeakBroadcastReceiver<SolleRaActivity> {

        public ActionReceiver(SolleRaActivity activity) {
            super(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("cn.callalin.xiaomi.android.wz.CAR_VERIFY_UPDATE".equals(action)) {
                get().loadSolleRaData(false);
            } else if ("cn.callalin.xiaomi.android.wz.CAR_VERIFY_LOGIN".equals(action)) {
                get().login();
            } else if ("cn.callalin.android.account.ACTION_LOGINED".equals(action)) {
                get().loadSolleRaData(false);
            } else if ("cn.callalin.xiaomi.android.wz.ADD_CAR_VERIFY".equals(action)) {
                get().onAddCarClick();
            } else if ("cn.callalin.calmetec.ACTION_ADD_CAR".equals(action)) {
                get().loadSolleRaData(false);
            } else if ("cn.callalin.calmetec.ACTION_UPDATE_CAR".equals(action)) {
                get().loadSolleRaData(false);
            }
        }
    }

    /**
     * With no verified cars, the verified tab is hidden, paging is locked with setNoScroll, and
     * tab 1 is selected under the title 车主认证. Otherwise it sets the SolleRaUtils flag that
     * initViewPager checks, shows both tabs, unlocks paging and selects tab 0. Both fragments are
     * filled last in either case; statusModel must not be null.
     */
    final void applyVerifyStatus(SolleRaStatusModel statusModel) {
        if (CollectionUtils.isEmpty(statusModel.getVerifiedCars())) {
            verifiedTab.setVisibility(View.GONE);
            notVerifyTab.setText("车主认证");
            viewPager.setNoScroll(true);
            selectTab(1);
        } else {
            SolleRaUtils.setHasVerifiedCar(true);
            verifiedTab.setVisibility(View.VISIBLE);
            notVerifyTab.setText("未认证车");
            viewPager.setNoScroll(false);
            selectTab(0);
        }
        verifiedFragment.setVerifiedCars(statusModel.getVerifiedCars());
        notVerifyFragment.setCars(statusModel.getCars());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
        // Balances the registration in initReceiver; the dialog is dismissed first so it does not
        // outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
    }

    private void login() {
        // Starts login for a result with request code 0. This screen does not override
        // onActivityResult; it reloads when an ACTION_LOGINED broadcast arrives.
        AccountManager.getInstance().loginForResult(this, CheckType.FALSE, 0, "车主认证");
    }
}
