/*
 * Shows one sales-ranking group as a list of car series and opens a series page when a row is
 * tapped. Callers launch it through start, which puts a level label and a group id into the
 * intent. readArguments unpacks them, initViews builds the list, presenter and adapter, and
 * initData asks the presenter for the group's list. The presenter answers through the
 * ISalesRankingByGroupView callbacks, which set the base class's load view to no-network, error,
 * has-data or no-data and feed rows to the adapter. onRetry runs the load again after showing the
 * loading view.
 */
package com.solvino.qichebaojia.lib.app.rank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;
import com.solvino.qichebaojia.lib.app.rank.presenter.SalesRankingByGroupPresenter;
import com.solvino.qichebaojia.lib.app.rank.view.ISalesRankingByGroupView;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import cn.callalin.bitauto.userbehavior.PropertiesBuilder;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import java.util.List;
import java.util.Map;

public class SalesRankingByGroupActivity extends BaseActivity
        implements ISalesRankingByGroupView {

    /**
     * Filled from the "key_level" extra, not from a separate name extra, and used for both the
     * title and the statistics properties.
     */
    private String groupName;
    /**
     * Read from "key_group_id" and passed to the presenter on every load, retries included.
     */
    private String groupId;

    private SalesRankingAdapter adapter;
    private SalesRankingByGroupPresenter presenter;
    private ListView listView;

    /**
     * 启动页面
     *
     * @param context 上下文
     * @param level 级别
     * @param groupId 排行榜组id
     * @param reqCode 请求code
     */
    public static void start(Context context, String level, String groupId, int reqCode) {
        Intent intent = new Intent(context, SalesRankingByGroupActivity.class);
        intent.putExtra("key_level", level);
        intent.putExtra("key_group_id", groupId);
        // Only an Activity can receive a result, so startActivityForResult is used only when the
        // context is an Activity and reqCode is positive. An Activity with a reqCode of 0 or less
        // falls through to a plain startActivity.
        if (context instanceof Activity) {
            if (reqCode > 0) {
                ((Activity) context).startActivityForResult(intent, reqCode);
                return;
            }
        } else {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context, such as an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mcbd__sales_ranking_by_group_activity;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        groupName = arguments.getString("key_level");
        groupId = arguments.getString("key_group_id");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Relies on readArguments having set groupName. If the extra is missing, Java string
        // concatenation makes the title begin with "null".
        setTitle(groupName+"排行");
        listView = (ListView) findViewById(R.id.lv_sales_ranking_by_group_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Any exception thrown while resolving or opening the tapped series is logged, and
                // the tap has no other effect.
                try {
                    SerialEntity serialEntity = adapter.getSerialAt(position);

                    UserBehaviorStatisticsUtils.onEventClickSeries(SalesRankingByGroupActivity.this, serialEntity.getId());

                    // The long series id is cast to int for the launch, while the statistics event
                    // above receives the full long.
                    SerialMainActivity.launch(SalesRankingByGroupActivity.this, (int) serialEntity.getId(), 0);
                } catch (Exception e) {
                    Logger.e("Exception", e);
                }
            }
        });
        // Created here because initData calls it, so initData has to run after initViews.
        presenter = new SalesRankingByGroupPresenter(this);

        adapter = new SalesRankingAdapter(this);
        listView.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        presenter.getSalesRankingByGroupList(groupId);
    }

    @Override
    public String getStatName() {
        return "价格/级别聚合排行页";
    }

    @Override
    public boolean isStatisticsEnabled() {
        return true;
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        return new PropertiesBuilder()
                .put("groupName", groupName)
                .put("groupId", groupId)
                .buildProperties();
    }

    @Override
    protected boolean isLoadViewEnabled() {
        return true;
    }

    @Override
    protected void onRetry() {
        // Puts the load view back into its loading state before fetching again, so the next status
        // callback replaces the error or no-network screen.
        showLoading();
        initData();
    }

    public void showLoading() {
        showLoadingView();
    }


    @Override
    public void updateSalesRankingListNetError() {
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void updateSalesRankingListFailed() {
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void updateSalesRankingList(List<SerialEntity> data) {
        // Only a null list, or a missing adapter, leads to NO_DATA. A non-null empty list is still
        // passed to the adapter under HAS_DATA.
        if (adapter != null && data != null) {
            getLoadView().setStatus(LoadView.Status.HAS_DATA);
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        } else {
            getLoadView().setStatus(LoadView.Status.NO_DATA);
        }
    }
}
