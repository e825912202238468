/*
 * Shows driving licenses in a pull-to-refresh list and fetches one license's score per refresh
 * through QueryScoreManager, with results coming back to onQueryScoreResult(). The list comes from
 * the intent or, failing that, from QueryScoreDataService, and is reversed in place before the
 * adapter gets it; the page closes when no license is found. onCreate must run initData(),
 * initView() and loadLicenses() in that order, because loading uses the adapter and refresh layout
 * that initView() builds. A local ACTION_UPDATE_DRIVING_LICENSE broadcast reloads the list from
 * the store while the page lives.
 */
package cn.callalin.calmetec.weizhang.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import adapter.ScoreListAdapter;
import callback.ScoreQueryCallback;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.pulltorefresh.PtrFrameLayout;
import cn.callalin.calmetec.pulltorefresh.PtrHandler;
import cn.callalin.calmetec.utils.ContextUtils;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.utils.CalmetecToastUtils;
import cn.callalin.calmetec.utils.ToastUtils;
import cn.callalin.calmetec.views.CalmetecPtrFrameLayout;
import cn.callalin.calmetec.weizhang.model.DrivingLicenseEntity;
import cn.callalin.sdk.weizhang.BitmapInputCallback;
import cn.callalin.sdk.weizhang.data.QueryScoreInfo;
import dataservice.QueryScoreDataService;
import calmetec.manager.QueryScoreManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QueryScoreListActivity extends CallalinActivity implements View.OnClickListener, ScoreQueryCallback {

    private static final String TAG = "QueryScoreListActivity";

    public static final String KEY_EXTRA_LICENSE_LIST = "key_extra_license_list";
    public static final String KEY_EXTRA_QUERY_LICENSE = "key_extra_query_license";
    public static final String ACTION_UPDATE_DRIVING_LICENSE = "action_update_driving_license";

    /**
     * Set when a refresh starts a query and cleared by refreshComplete(), so a second refresh
     * callback during a running query starts nothing.
     */
    private boolean refreshing;

    /**
     * The timeout posted by the latest queryScores(); an older timeout that fires later does nothing.
     */
    private Runnable refreshTimeout;

    private CalmetecPtrFrameLayout refreshLayout;
    /**
     * Registered in initView() and removed in onDestroy(). Each broadcast rereads the store,
     * reverses the list the same way loadLicenses() does, and closes the page if no license is
     * left.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), ACTION_UPDATE_DRIVING_LICENSE)) {
                licenseList = licenseStore.getDrivingLicenses();
                if (CollectionUtils.isEmpty(licenseList)) {
                    finish();
                } else {
                    Collections.reverse(licenseList);
                    adapter.setData(licenseList);
                }
            }
        }
    };

    private ScoreListAdapter adapter;

    /**
     * Passes one license to be queried on the first refresh; the list itself is then read from the
     * store in loadLicenses().
     */
    public static void start(@NonNull Context context, DrivingLicenseEntity queryLicense) {
        Intent intent = new Intent(context, QueryScoreListActivity.class);
        intent.putExtra(KEY_EXTRA_QUERY_LICENSE, queryLicense);
        context.startActivity(intent);
    }

    public static void launch(@NonNull Context context, List<DrivingLicenseEntity> entities) {
        Intent intent = new Intent(context, QueryScoreListActivity.class);
        intent.putExtra(KEY_EXTRA_LICENSE_LIST, (Serializable) entities);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private List<DrivingLicenseEntity> licenseList;
    private DrivingLicenseEntity queryLicense;
    private QueryScoreDataService licenseStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        loadLicenses();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent replaces the pending license, which may become null, and the list is always
        // reread from the store rather than taken from the intent; the refresh started below then
        // queries that license or the earliest one.
        queryLicense = (DrivingLicenseEntity) intent.getSerializableExtra(KEY_EXTRA_QUERY_LICENSE);
        licenseList = licenseStore.getDrivingLicenses();
        if (CollectionUtils.isEmpty(licenseList)) {
            ToastUtils.showToast("暂时获取不到驾照数据，请稍后重试");
            finish();
        } else {
            Collections.reverse(licenseList);
            adapter.setData(licenseList);

            refreshLayout.autoRefresh();
        }
    }

    private void initData() {
        //noinspection unchecked
        licenseList = (ArrayList<DrivingLicenseEntity>) getIntent().getSerializableExtra(KEY_EXTRA_LICENSE_LIST);
        queryLicense = (DrivingLicenseEntity) getIntent().getSerializableExtra(KEY_EXTRA_QUERY_LICENSE);
        licenseStore = new QueryScoreDataService();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.query_score_list_back) {
            finish();
        } else if (id == R.id.query_score_list_submit) {
            AddDriverLicenseActivity.launch(this);
            EventTracker.LicenseListPage.clickAddLicenseButton();
        }
    }

    @Override
    public String getStatName() {
        return "驾照查分";
    }

    @Override
    public void onQueryScoreResult(QueryScoreInfo queryScore) {
        // The refresh state is reset before the result is checked, so the spinner stops for both
        // success and failure.
        refreshComplete();
        if (queryScore.isSuccess()) {
            Logger.d(TAG, "handleResult queryScoreInfo=" + queryScore.toString());
            handleQuerySuccess(queryScore);
        } else {
            Logger.d(TAG, "handleResult queryScoreInfo is null");
            handleQueryFailure(queryScore);
        }
    }

    @Override
    public void handleImage(String base64String, Bitmap bitmap, BitmapInputCallback callback) {

    }

    private void initView() {
        setContentView(R.layout.calmetec__activity_querty_score_list);
        findViewById(R.id.query_score_list_back).setOnClickListener(this);
        findViewById(R.id.query_score_list_submit).setOnClickListener(this);

        RecyclerView listView = (RecyclerView) findViewById(R.id.query_score_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ScoreListAdapter(this);
        listView.setAdapter(adapter);

        initRefreshLayout();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UPDATE_DRIVING_LICENSE);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    private void initRefreshLayout() {
        refreshLayout = (CalmetecPtrFrameLayout) findViewById(R.id.query_score_list_refresh_layout);
        refreshLayout.setOffsetToRefresh(200);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (!refreshing) {
                    refreshing = true;
                    queryScores();
                    EventTracker.LicenseListPage.pullRefresh();
                }
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrHandler.isAtTop(content);
            }
        });
    }

    private void refreshComplete() {
        refreshing = false;
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    private void loadLicenses() {
        // A null or empty intent list falls back to the store; if that is empty too, a toast is
        // shown and the page closes without querying. Otherwise the list is reversed in place and
        // autoRefresh() starts a refresh whose handler runs queryScores().
        if (CollectionUtils.isEmpty(licenseList)) {
            licenseList = licenseStore.getDrivingLicenses();
            if (CollectionUtils.isEmpty(licenseList)) {
                ToastUtils.showToast("暂时获取不到驾照数据，请稍后重试");
                finish();
                return;
            }
        }

        Collections.reverse(licenseList);
        adapter.setData(licenseList);

        refreshLayout.autoRefresh();
    }

    /**
     * Relies on licenseList holding at least one entry, which loadLicenses(), onNewIntent() and
     * the receiver ensure before any refresh. A pending queryLicense is used once and then
     * cleared, so later pulls query the license with the smallest query time. Example: query times
     * 300, 100, 200 pick the second license; on a tie the strict comparison keeps the earlier one.
     */
    private void queryScores() {
        if (queryLicense != null) {
            QueryScoreManager.getInstance().queryScore(queryLicense, this);
            queryLicense = null;
        } else {
            // 查询最早查询过的驾照
            DrivingLicenseEntity earliestLicense = licenseList.get(0);
            for (DrivingLicenseEntity license: licenseList.subList(1, licenseList.size())) {
                if (license.getQueryTime() < earliestLicense.getQueryTime()) {
                    earliestLicense = license;
                }
            }
            QueryScoreManager.getInstance().queryScore(earliestLicense, this);
        }
        // 避免停在刷新界面过长时间
        refreshTimeout = new Runnable() {
            @Override
            public void run() {
                if (refreshTimeout == this) {
                    refreshComplete();
                }
            }
        };
        ThreadUtils.postDelayed(refreshTimeout, 6000L);
    }

    private void handleQuerySuccess(@NonNull QueryScoreInfo queryScore) {
        updateLicenseScore(queryScore);
        // Clearing the adapter's error info removes any error shown by an earlier failed query.
        adapter.setErrorInfo(null);
        adapter.notifyDataSetChanged();
    }

    private void handleQueryFailure(QueryScoreInfo queryScore) {
        showQueryError(queryScore);
    }

    private void updateLicenseScore(QueryScoreInfo queryScore) {
        // A license matches only when both its ID code and number equal those in the result; only
        // the first match gets the new score and is written back to the store.
        for (DrivingLicenseEntity license: adapter.getDataList()) {
            if (license != null
                    && TextUtils.equals(license.getIdCode(), queryScore.getIdCode())
                    && TextUtils.equals(license.getNumber(), queryScore.getNumber())) {
                license.setScore(queryScore.getScore());
                licenseStore.updateDrivingLicense(license);
                break;
            }
        }
    }

    private void showQueryError(QueryScoreInfo queryScore) {
        // An empty error message falls back to the default string resource, and the whole result
        // is handed to the adapter as error info before the list is redrawn.
        CalmetecToastUtils.showError(TextUtils.isEmpty(queryScore.getErrorMsg())
                ? ContextUtils.getString(R.string.calmetec__query_score_fail_default) : queryScore.getErrorMsg());
        adapter.setErrorInfo(queryScore);
        adapter.notifyDataSetChanged();
    }
}
