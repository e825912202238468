/*
 * Shows the user's browsed car series from the local database in one pull-to-refresh list, or,
 * when that history is empty, a server-loaded list of interested series under an empty-history
 * header in a second list. selectShowWhichListView picks which list is visible, and Utils switches
 * the loading, net-error and no-data layouts. Pulling either list asks QcbjzjDB to sync "history".
 * The RefreshEvent start and finish events then come back through the bus into onEventMainThread,
 * which ends the refresh and calls bindData again. bindData also runs on every onResume, and
 * countDown links these steps: when its counter reaches zero, refreshSyncData puts the visible
 * list into the refreshing state.
 */
package com.solvino.qichebaojia.lib.other.zuji.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.content.DialogInterface;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.CarBasicGetInterestedSerialApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.data.FavoriteCarInfoEntity;
import com.solvino.qichebaojia.lib.db.QcbjzjDB;
import com.solvino.qichebaojia.lib.entity.History;
import com.solvino.qichebaojia.lib.other.favorite.adapter.FavoriteCarInfoAdapter;
import com.solvino.qichebaojia.lib.other.favorite.widget.MAlertDialog;
import com.solvino.qichebaojia.lib.other.mycar.RefreshEvent;
import com.solvino.qichebaojia.lib.other.zuji.adapter.HistoryAdapter;
import com.solvino.qichebaojia.lib.otto.BusProvider;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;
import com.solvino.qichebaojia.lib.utils.UserUtils;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 浏览记录-车系
 */
public class ZuJiSerialsFragment extends TabFragment {
    /**
     * Values passed to selectShowWhichListView: COLLECT shows the history list, and any other
     * value shows the interested-series list.
     */
    public static final int COLLECT = 1;// 浏览记录
    public static final int INTEREST = 2;// 感兴趣的车系
    private View contentView;
    PullToRefreshListView listView;
    /**
     * Replaced on each bindData with the rows from listHistory(0). The long-press delete removes
     * from it by the same index it uses to read the adapter.
     */
    List<History> list = new ArrayList<>();
    HistoryAdapter adapter;
    private View headerView;
    private TextView tvHeaderMsg;
    LinearLayout llMsgLoading;
    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;
    private PullToRefreshListView lvCarInfo;

    private FavoriteCarInfoAdapter favoriteCarInfoAdapter;
    List<FavoriteCarInfoEntity> interestList;// 感兴趣的车系
    /**
     * Starts at 2. Each counted countDown lowers it, and the call that brings it to zero triggers
     * refreshSyncData and then moves it to -1, so later decrements do not hit zero again.
     */
    private volatile int countDownLatch = 2;// 计数到0时触发下拉同步
    private boolean isLogin = false;
    /**
     * Becomes true on the first "history" RefreshEvent and is not reset here. Until then countDown
     * does nothing.
     */
    private boolean canCountDownForRefresh = false;// 是否是此页手动下拉刷新

    public ZuJiSerialsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view and its listeners are kept across onCreateView calls, so initView runs
        // only once per fragment instance.
        if (null == contentView) {
            contentView = inflater.inflate(R.layout.bj__zuji_serial_fragment, null);
            initView(contentView);
        }
        BusProvider.instance.register(this);
        return contentView;
    }

    private void initView(View view) {
        llMsgLoading = (LinearLayout) view.findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) view.findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) view.findViewById(R.id.llMsgNoData);
        listView = (PullToRefreshListView) view.findViewById(R.id.listView);
        lvCarInfo = (PullToRefreshListView) view.findViewById(R.id.lvCarInfo);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position counts the pull-to-refresh header row, so i - 1 gives the adapter
                // index. For example, the first data row at i = 1 reads item 0.
                History item = adapter.getItem(i - 1);
                SerialMainActivity.launch(getActivity(), item.getSerialId());
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // 同步车系浏览记录
                QcbjzjDB.getInstance().refreshSyncData("history");
            }
        });
        lvCarInfo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // 同步浏览记录
                QcbjzjDB.getInstance().refreshSyncData("history");
            }
        });
        lvCarInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // This list has the refresh header plus the empty-history header added in
                // bindData, so the first data row is at position 2, which maps to interestList
                // index 0.
                if (i > 1) {
                    if (interestList != null && interestList.size() > 0) {
                        FavoriteCarInfoEntity entity = interestList.get(i - 2);
                        SerialMainActivity.launch(getActivity(), entity.id);
                    }
                }
            }
        });
        listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // The range check skips header and footer rows, so a long press on them opens no
                // dialog.
                if (adapter != null && i - listView.getHeaderViewsCount() >= 0 &&
                        i - listView.getHeaderViewsCount() < adapter.getCount()) {
                    final History item = adapter.getItem(i - listView.getHeaderViewsCount());
                    if (item != null) {
                        MAlertDialog.Builder builder = new MAlertDialog.Builder(getActivity());
                        builder.setTitle("温馨提示").setMessage("确定要删除这款车系吗?").setOnOkClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                QcbjzjDB.getInstance().deleteHistory(item.getId());
                                if (adapter != null) {
                                    // Removes by the position captured when the dialog opened.
                                    // When this empties the list, bindData switches to the
                                    // interested-series fallback.
                                    list.remove(i - listView.getHeaderViewsCount());
                                    adapter.notifyDataSetChanged();
                                    if (list.size() == 0) {
                                        bindData();
                                    }
                                }
                            }
                        });
                        builder.create().show();
                    }
                }
                return true;
            }
        });
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        // Without a current user that has a non-empty auth token, both lists have pull disabled,
        // so no sync can start from this page.
        if (authUser != null && !StringUtils.isEmpty(authUser.getAuthToken())) {
            // 已经登录
        } else {
            // 未登录,禁用下拉功能
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            lvCarInfo.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    /**
     * 绑定本地数据
     */
    final void bindData() {
        // 查找本地数据库,看下是否有浏览记录
        list = QcbjzjDB.getInstance().listHistory(0);
        // With local history, the history list is shown with a fresh adapter. The countDown posted
        // 100 ms later stands in for the end of rendering, so this bind counts as one of the
        // latch's two steps.
        if (list.size() > 0) {
            Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
            selectShowWhichListView(COLLECT);
            adapter = new HistoryAdapter(getActivity());
            adapter.setData(list);
            listView.setAdapter(adapter);

            // Example: a "start" event moves the latch from 2 to 1, and this delayed call moves it
            // to 0, which sets the visible list refreshing.
            cn.callalin.android.core.config.CallalinConfig.postDelayed(new Runnable() {
                @Override
                public void run() {
                    countDown();// 手动完成最后的countDown次数（用来控制判断结束标志）
                }
            }, 100);

        } else {
            Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
            // The header is inflated and added only once, so repeated bindData calls from onResume
            // and sync events do not stack duplicate headers.
            if (headerView == null) {
                inflateHeader();
                lvCarInfo.getRefreshableView().addHeaderView(headerView);// 添加一个headerview
            }
            // With no local history, interested series are fetched from the server.
            loadDataInterestSerial();
        }
    }

    /**
     * 选择显示哪一个listView (1 为车系浏览记录用的listView)
     *
     * @param type
     */
    private void selectShowWhichListView(int type) {
        // Exactly one of the two lists is visible at a time. onEventMainThread and refreshSyncData
        // rely on this to decide which list to act on.
        if (type == COLLECT) {
            listView.setVisibility(View.VISIBLE);
            lvCarInfo.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            lvCarInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 无网络或者无数据时,重新刷数据（针对interestList）
     */
    final void loadDataInterestSerial() {
        // The loading state is shown before each request, including retries started from the error
        // view.
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        // The API context is built with this fragment. request() fetches the page, and the
        // callbacks below either render it or show an error.
        ApiExecutor.execute(new McbdBaseApiContext<ZuJiSerialsFragment, PageModel<FavoriteCarInfoEntity>>(this) {
            @Override
            public PageModel<FavoriteCarInfoEntity> request() throws Exception {
                return new CarBasicGetInterestedSerialApi().request();
            }

            @Override
            public void onApiSuccess(PageModel<FavoriteCarInfoEntity> data) {
                // The result is rendered first and then counted, so the latch only advances after
                // the list has been filled.
                loadDataInterestSerialUI(data.getData());
                countDown();// 模拟UI渲染完毕,刷数据计时完毕
            }

            @Override
            public void onNetError(String message) {
                // The latch still advances on a network error, so a sync can start even when the
                // fallback fails. The error view's click runs this method again as a retry.
                super.onNetError(message);
                countDown();//  模拟UI渲染完毕,刷数据计时完毕
                Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadDataInterestSerial();
                    }
                });

            }

            @Override
            public void onFailLoaded(int errorCode, String errorMessage) {
                // Handled the same way as a network error: the latch counts down, and an error
                // view with a retry is shown.
                super.onFailLoaded(errorCode, errorMessage);
                countDown();//  模拟UI渲染完毕,刷数据计时完毕
                Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadDataInterestSerial();
                    }
                });
            }
        });
    }

    final void loadDataInterestSerialUI(List<FavoriteCarInfoEntity> list) {
        // Skips all UI work if the fragment is detached or its activity is closing, since the
        // response can arrive after the user has left.
        if (this.getActivity() != null && !this.getActivity().isFinishing()) {
            Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
            selectShowWhichListView(INTEREST);
            // Created once and then refilled in place, so the item click handler on lvCarInfo
            // reads the latest rows.
            if (null == interestList) {
                interestList = new ArrayList<>();
            }
            interestList.clear();
            interestList.addAll(list);

            // A non-empty result is shown only when CallalinConfig has a current activity to build
            // the adapter with. An empty result, or no current activity, falls to the empty
            // adapter and the no-data state.
            if (interestList.size() > 0 && cn.callalin.android.core.config.CallalinConfig.getCurrentActivity() != null) {
                favoriteCarInfoAdapter = new FavoriteCarInfoAdapter(cn.callalin.android.core.config.CallalinConfig.getCurrentActivity(), interestList);
                lvCarInfo.setAdapter(favoriteCarInfoAdapter);
            } else {
                // 显示空白状态
                favoriteCarInfoAdapter = new FavoriteCarInfoAdapter(getActivity(), new ArrayList<FavoriteCarInfoEntity>());
                lvCarInfo.setAdapter(favoriteCarInfoAdapter);
                Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
            }
        }
    }

    /**
     * 拼接hearderView
     */
    private void inflateHeader() {
        // This header sits above the interested-series rows and tells the user there is no
        // browsing history yet.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.bj__zuji_empty_header, null);
        tvHeaderMsg = (TextView) headerView.findViewById(R.id.tvMessage);
        tvHeaderMsg.setText("你还没有浏览记录哦！");
    }

    @Override
    public void onResume() {
        // Rebinding on every resume picks up history rows added or deleted elsewhere.
        super.onResume();

        // 要刷新的地方调用刷新方法
        bindData();
    }

    @Override
    public String getStatName() {
        return "浏览记录-车系";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.instance.unregister(this);
    }

    /**
     * 浏览记录同步事件的回调
     */
    public void onEventMainThread(RefreshEvent event) {
        // Only sync events for the "history" page are handled. Events for other pages are ignored.
        if (!TextUtils.isEmpty(event.refreshWhichPage) && TextUtils.equals(event.refreshWhichPage, "history")) {
            // Enables countDown from now on, so the latch counts this sync cycle.
            canCountDownForRefresh = true;// 表明这次是手动触发刷新
            // The "start" event is one of the two counted steps.
            if (TextUtils.equals(event.startOrFinish, "start")) {
                // 开始同步
                countDown();
            } else if (TextUtils.equals(event.startOrFinish, "finish")) {
                // 同步结束
                if (listView.getVisibility() == View.VISIBLE) {
                    listView.onRefreshComplete();

                } else {
                    lvCarInfo.onRefreshComplete();
                }
                bindData();
                // The success toast is shown only when the sync reports success and the activity
                // is still alive.
                if (event.isSucess) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        Toast.makeText(getActivity(), "同步成功", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    final void countDown() {
        // Counting happens only for a logged-in user after a history sync event has arrived.
        // Otherwise calls from bindData and the API callbacks leave the latch unchanged.
        if (UserUtils.isUserLogin() && canCountDownForRefresh) {
            countDownLatch--;
            if (countDownLatch == 0) {
                // 触发同步数据
                refreshSyncData();
                countDownLatch--;
            }
        }
    }

    /**
     * 触发同步数据（供页面下拉时使用）
     */
    private void refreshSyncData() {
        // The refreshing state is set on the visible list only, matching the list that
        // onEventMainThread later completes.
        if (listView.getVisibility() == View.VISIBLE) {
            listView.setRefreshing(true);
        } else {
            lvCarInfo.setRefreshing(true);
        }
    }
}
