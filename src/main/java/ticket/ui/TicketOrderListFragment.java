/*
 * Lists the user's ticket orders for one tab index, paging through TicketApi.listTicketOrders with
 * an ApiTask. onInflated reads the index and user id, builds the views, loads page 1, and then
 * registers a local receiver that reloads page 1 on login or, for index 0, when order info is
 * completed; onDestroy unregisters it. isLoading is set by the start callback and cleared by the
 * finish callback, and any request that arrives while it is set is dropped. nextPage holds the
 * page that load-more asks for, and showEmptyState chooses between the list, a login prompt and a
 * tip text after each load.
 */
package ticket.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.ui.framework.widget.loading.ProgressWheelLoadingView;
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.ticket.model.OrderListForm;
import cn.callalin.calmetec.ticket.model.TicketOrderListResult;
import cn.callalin.calmetec.utils.WzBroadcastReceiver;
import cn.callalin.calmetec.utils.ThrowingFunction;
import cn.callalin.calmetec.utils.ApiTask;
import cn.callalin.calmetec.utils.LocalBroadcastUtil;
import cn.callalin.calmetec.utils.ContextUtils;
import cn.callalin.calmetec.utils.Callback;
import cn.callalin.calmetec.utils.Action;
import cn.callalin.calmetec.utils.LoginSmsHelper;

import app.ticket.adapter.TicketOrderAdapter;

import java.util.ArrayList;

import cn.callalin.android.ui.framework.fragment.BaseFragment2;

import ticket.api.TicketApi;

public class TicketOrderListFragment extends BaseFragment2 {
    private static final String TAG = "TicketOrderListFragment";

    public static final String EXTRA_INDEX_KEY = "key_extra_index";

    /**
     * Pages are 1-based, and a successful load of page p sets nextPage to p + 1.
     */
    private static final long FIRST_PAGE = 1;


    private TextView tipsView;
    private View emptyView;
    private ProgressWheelLoadingView loadingView;

    private XRecyclerView orderListView;
    private TicketOrderAdapter adapter;


    /**
     * Checked by loadOrderList so that overlapping requests are ignored.
     */
    private volatile boolean isLoading;

    /**
     * Stays -1 only when the fragment has no arguments bundle, because Bundle.getInt returns 0 for
     * a missing key.
     */
    private int index = -1;
    private String callalinId;
    private long nextPage;

    private WzBroadcastReceiver wzReceiver;

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        initParams();
        initViews(rootView);
        reloadFirstPage();
        initReceiver();
    }

    private void initReceiver() {
        wzReceiver = new WzBroadcastReceiver <TicketOrderListFragment>(this){
            @Override
            public void onAction(TicketOrderListFragment ticketOrderListFragment, @NonNull String s, Intent intent) {
                // The index test reads the enclosing fragment's field, not the callback's
                // argument; both refer to the fragment passed to the receiver.
                if ("cn.callalin.android.account.ACTION_LOGINED".equals(s)) {
                    ticketOrderListFragment.reloadFirstPage();
                } else if ("cn.callalin.calmetec.order.info.complete".equals(s) && TicketOrderListFragment.this.index == 0) {
                    //订单信息填写完成后刷新界面
                    ticketOrderListFragment.reloadFirstPage();
                }

            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.callalin.android.account.ACTION_LOGINED");
        intentFilter.addAction("cn.callalin.calmetec.order.info.complete");

        // Without a context the receiver is built but not registered, and onDestroy likewise skips
        // unregistering when there is no context.
        if (getContext() == null) {
            return;
        }
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(wzReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getContext() != null && wzReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(wzReceiver);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.calmetec__fragment_ticket_order_list;
    }

    private boolean isAdapterEmpty() {
        return adapter == null || adapter.isListEmpty();
    }

    private void initParams() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt(EXTRA_INDEX_KEY);

            // The id is captured once here. It is null when nobody is logged in, and
            // listTicketOrders then omits it from the query.
            AuthUser authUser = AccountManager.getInstance().getCurrentUser();
            if (authUser != null) {
                callalinId = authUser.getCallalinId();
            }
        }

        // finish closes the activity only while the fragment is added, not being removed and not
        // detached.
        if (index == -1) {//如果没有index传入就退出
            finish();
        }

        Logger.d(TAG, "initParam: index=" + index + " callalinId=" + callalinId);
    }


    private void initViews(View rootView) {

        loadingView = (ProgressWheelLoadingView) rootView.findViewById(R.id.ticket_order_list_loading);
        emptyView = rootView.findViewById(R.id.ll_empty);

        orderListView = (XRecyclerView) rootView.findViewById(R.id.ticket_order_list);
        tipsView = (TextView) rootView.findViewById(R.id.tv_tips);

        orderListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderListView.setPullRefreshEnabled(true);
        orderListView.setLoadingMoreEnabled(true);

        adapter = new TicketOrderAdapter(getActivity());
        orderListView.setAdapter(adapter);

        // Pull-to-refresh reloads page 1, and load-more requests nextPage.
        orderListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                nextPage = 0;
                reloadFirstPage();
            }

            @Override
            public void onLoadMore() {
                loadMore(nextPage);
            }
        });

        rootView.findViewById(R.id.tv_bottom_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginSmsHelper.sendLoginSms(getActivity(), "order_list");
            }
        });

        // Before any data arrives, the login entry is shown only to users who are logged out.
        boolean hasLogin = AccountManager.getInstance().getCurrentUser() != null;
        emptyView.setVisibility(hasLogin ? View.GONE : View.VISIBLE);
    }

    private void finish() {
        if (getActivity() != null && isAdded() && !isRemoving() && !isDetached()) {
            getActivity().finish();
        }
    }


    private void onOrderListLoaded(TicketOrderListResult result, long nextPage) {
        // An empty result hands an empty list to the adapter and leaves nextPage unchanged, so the
        // next load-more asks for the same page again. A non-empty result passes its items on and
        // advances nextPage.
        boolean isNoMore = CollectionUtils.isEmpty(result.getItemList());
        if (isNoMore) {
            adapter.updateData(new ArrayList<>());
        } else {
            adapter.updateData(result.getItemList());
            this.nextPage = nextPage;
        }

        // Called after the adapter update so the empty-state decision sees the new contents.
        showEmptyState(true);

        //通过广播发送订单列表的公告
        LocalBroadcastUtil.sendBroadcastWithExtra(getContext(), "cn.callalin.calmetec.order.list.note", "note", result.getNotice());
    }

    private void onLoadFailed() {
        showEmptyState(false);
        ThreadUtils.toast("加载失败了,稍候在试试吧");
        Logger.w(TAG, "loadTicketOrderList: ");
    }

    private void reloadFirstPage() {
        // If a load is already running, this request is dropped and the adapter is left as it is.
        if (isLoading) {
            return;
        }
        loadOrderList(FIRST_PAGE);

        adapter.clearData();
    }

    private void loadMore(long page) {
        loadOrderList(page);
    }

    private void showLoading() {
        isLoading = true;
        // The spinner appears only when no rows are listed; a refresh over existing rows relies on
        // the list's own indicators.
        if (isAdapterEmpty()) {
            loadingView.setVisibility(View.VISIBLE);
            orderListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With rows present, both the empty view and the tip are hidden. An empty list shows "load
     * failed" on failure, the login entry on success while logged out, and "no orders found" on
     * success while logged in.
     */
    private void showEmptyState(boolean requestSuccess) {
        if (!isAdapterEmpty()) {//如果是非空状态照常展示就可以了
            emptyView.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
        } else {
            boolean notLogin = AccountManager.getInstance().getCurrentUser() == null;

            if (!requestSuccess) {//请求失败了
                emptyView.setVisibility(View.GONE);
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText("加载失败了,再来一次吧");
            } else { //请求成功：未登录时展示登录入口，已登录时提示没有订单
                if (notLogin) {
                    emptyView.setVisibility(View.VISIBLE);
                    tipsView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    tipsView.setVisibility(View.VISIBLE);
                    tipsView.setText("没有查询到您的订单");
                }

            }
        }
    }

    private void hideLoading() {
        // Returns before touching any view once the fragment is no longer alive.
        if (!ContextUtils.isFragmentAlive(this)) {
            return;
        }
        isLoading = false;
        loadingView.setVisibility(View.GONE);
        orderListView.refreshComplete();
        orderListView.loadMoreComplete();
        // The footer is hidden after every load, whether it succeeded or failed.
        orderListView.getFootView().setVisibility(View.GONE);
    }

    private void loadOrderList(final long page) {
        if (this.isLoading) {
            Logger.d(TAG, "loadTicketOrderList: is loading");
            return;
        }
        OrderListForm orderListForm = new OrderListForm();
        orderListForm.setIndex(index);
        orderListForm.setCallalinId(callalinId);
        orderListForm.setPage(page);

        new ApiTask<>(this, orderListForm,
                new ThrowingFunction<OrderListForm, TicketOrderListResult>() {
                    @Override
                    public TicketOrderListResult apply(OrderListForm param) throws Exception {
                        return new TicketApi().listTicketOrders(param);
                    }
                })
                .setOnSuccess(new Callback<TicketOrderListResult>() {
                    @Override
                    public void accept(TicketOrderListResult result) {
                        // Passing page + 1 means a successful load of page 3 sets nextPage to 4.
                        onOrderListLoaded(result, page + 1);
                    }
                })
                .setOnFailure(new Callback<Exception>() {
                    @Override
                    public void accept(Exception e) {
                        onLoadFailed();
                    }
                })
                .setOnStarted(new Action() {
                    @Override
                    public void execute() {
                        showLoading();
                    }
                })
                .setOnFinished(new Action() {
                    @Override
                    public void execute() {
                        hideLoading();
                    }
                })
                .execute();
    }

    @Override
    public String getStatName() {
        return "订单列表-index:"+ index;
    }


}
