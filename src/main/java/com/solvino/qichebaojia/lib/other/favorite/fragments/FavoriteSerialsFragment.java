/*
 * Shows the user's saved car series from the local database, or, when none are saved, a
 * server-fetched list of interested series beneath an empty-message header. bindData runs on every
 * resume: with saved rows it fills listView, otherwise it adds the header and calls getInterest,
 * which fills lvCarInfo. Pulling either list asks QcbjzjDB to sync "favorite", and RefreshEvent
 * messages from the bus stop the spinner and rebind when the sync finishes. bindData, the
 * getInterest callbacks and the sync "start" event all call countDown, which can start one
 * automatic refresh.
 */
package com.solvino.qichebaojia.lib.other.favorite.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.solvino.qichebaojia.lib.entity.Favorite;
import com.solvino.qichebaojia.lib.other.favorite.adapter.FavoriteAdapter;
import com.solvino.qichebaojia.lib.other.favorite.adapter.FavoriteCarInfoAdapter;
import com.solvino.qichebaojia.lib.other.favorite.widget.MAlertDialog;
import com.solvino.qichebaojia.lib.other.mycar.RefreshEvent;
import com.solvino.qichebaojia.lib.otto.BusProvider;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;
import com.solvino.qichebaojia.lib.utils.UserUtils;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FavoriteSerialsFragment extends TabFragment {
    /**
     * Passed to selectShowWhichLv: COLLECT shows listView; any other value, including INTEREST,
     * shows lvCarInfo.
     */
    public static final int COLLECT = 1;
    public static final int INTEREST = 2;
    FavoriteAdapter adapter;
    View headerView;
    LinearLayout llMsgLoading;
    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;
    PullToRefreshListView listView;
    PullToRefreshListView lvCarInfo;
    List<Favorite> list;
    private FavoriteCarInfoAdapter carInfoAdapter;
    private TextView tvHeaderMsg;
    /**
     * Starts at 2 and is only changed in countDown; once it has passed zero it keeps falling, so
     * the automatic refresh fires at most once per fragment instance.
     */
    private volatile int countDownLatch = 2;
    /**
     * Stays false until a "favorite" RefreshEvent arrives, so calls to countDown before that have
     * no effect on the latch.
     */
    private boolean canCountDownForRefresh = false;
    List<FavoriteCarInfoEntity> interestList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bj__favorite_serial_fragment, null);

        initView(view);
        // Registration here is paired with unregister in onDestroy; events are delivered to
        // onEventMainThread.
        BusProvider.instance.register(this);
        return view;
    }

    /**
     * Counts only when a user is logged in and a favorite refresh event has been seen. Example: a
     * "start" event takes the latch from 2 to 1, and bindData's delayed call takes it to 0, which
     * refreshes the visible list and then leaves the latch at -1, so no later call matches zero
     * again.
     */
    final void countDown() {
        if (!UserUtils.isUserLogin()) {
            return;
        }
        if (canCountDownForRefresh) {
            countDownLatch--;
            if (countDownLatch == 0) {
                refreshSyncData();
                countDownLatch--;
            }
        }
    }

    /**
     * Picks the list the same way selectShowWhichLv does: whichever of the two is currently
     * visible is put into its refreshing state.
     */
    private void refreshSyncData() {
        if (listView.getVisibility() == View.VISIBLE) {
            listView.setRefreshing(true);
        } else {
            lvCarInfo.setRefreshing(true);
        }
    }

    private void initView(View view) {
        llMsgLoading = (LinearLayout) view.findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) view.findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) view.findViewById(R.id.llMsgNoData);

        listView = (PullToRefreshListView) view.findViewById(R.id.listView);
        lvCarInfo = (PullToRefreshListView) view.findViewById(R.id.lvCarInfo);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one higher than the adapter index, so position 1 maps to
                // the first saved series.
                Favorite favorite = FavoriteSerialsFragment.this.adapter.getItem(position - 1);
                SerialMainActivity.launch(getActivity(), favorite.getSerialId());
            }
        });

        // Both lists trigger the same database sync; its progress comes back as RefreshEvent
        // messages handled in onEventMainThread.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                //同步数据
                QcbjzjDB.getInstance().refreshSyncData("favorite");
            }
        });

        lvCarInfo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // 同步数据
                QcbjzjDB.getInstance().refreshSyncData("favorite");
            }
        });

        lvCarInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Rows 0 and 1 sit above the data, one of them being the empty-message header, so
                // position 2 maps to interestList index 0 and smaller positions are ignored.
                if (position > 1 && interestList != null
                        && interestList.size() > 0) {
                    int selectorPosition = position - 2;
                    FavoriteCarInfoEntity info = interestList.get(selectorPosition);
                    SerialMainActivity.launch(getActivity(), info.id);
                }
            }
        });

        listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View itemView, final int position, long id) {
                // Converts the row position to an adapter index by subtracting the header count
                // and rejects header or footer rows that fall outside the adapter.
                if (position - listView.getHeaderViewsCount() >= 0 && position - listView.getHeaderViewsCount() < adapter.getCount()) {

                    final Favorite favorite = adapter.getItem(position - listView.getHeaderViewsCount());
                    MAlertDialog.Builder builder = new MAlertDialog.Builder(getActivity());
                    builder.setTitle("温馨提示").setMessage("确定要删除这款车系吗？").setOnOkClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            QcbjzjDB.getInstance().delFavoriteBySerialId(favorite.getSerialId());
                            if (FavoriteSerialsFragment.this.list != null) {
                                // Removes the same index from the fragment's list after the
                                // database delete; when the last one goes, bindData switches the
                                // screen to the interested-series view.
                                FavoriteSerialsFragment.this.list.remove(position - listView.getHeaderViewsCount());
                                adapter.notifyDataSetChanged();
                                if (FavoriteSerialsFragment.this.list.size() == 0) {
                                    bindData();
                                }
                            }
                        }
                    });
                    builder.create().show();
                }
                // Returning true consumes the long press even for ignored rows, so no normal click
                // follows it.
                return true;
            }
        });
        AuthUser user = AccountManager.getInstance().getCurrentUser();

        // Without a user or auth token there is nothing to sync, so pull-to-refresh is turned off
        // on both lists.
        if (user == null || StringUtils.isEmpty(user.getAuthToken())) {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            lvCarInfo.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    /**
     * 选择展示哪个列表
     */
    void selectShowWhichLv(int which) {
        if (which == COLLECT) {
            listView.setVisibility(View.VISIBLE);
            lvCarInfo.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            lvCarInfo.setVisibility(View.VISIBLE);
        }
    }

    void bindData() {
        // Reloads from the database on every call and builds a new adapter, so deletions and
        // synced changes show after each resume or finished sync.
        list = QcbjzjDB.getInstance().listFavorite(0);
        if (list.size() > 0) {
            Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);

            selectShowWhichLv(COLLECT);
            adapter = new FavoriteAdapter(getActivity());
            adapter.setData(list);
            listView.setAdapter(adapter);
            // The 100 ms delayed call counts toward the latch once saved rows are bound.
            cn.callalin.android.core.config.CallalinConfig.postDelayed(new Runnable() {
                public void run() {
                    countDown();
                }
            }, 100L);
        } else {
            Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
            // The header is inflated and added only the first time the empty branch runs, so
            // repeat resumes do not stack headers here.
            if (headerView == null) {
                inflateHeader();
                lvCarInfo.getRefreshableView().addHeaderView(headerView);
            }
            getInterest();
        }
    }

    /**
     * 获取心仪车型的列表
     */
    void getInterest() {
        // Shows the loading state until one of the callbacks replaces it with the list or an error
        // view.
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        ApiExecutor.execute(new McbdBaseApiContext<FavoriteSerialsFragment, PageModel<FavoriteCarInfoEntity>>(this) {
            @Override
            public PageModel<FavoriteCarInfoEntity> request() throws Exception {
                CarBasicGetInterestedSerialApi serialApi = new CarBasicGetInterestedSerialApi();
                return serialApi.request();
            }

            @Override
            public void onApiSuccess(PageModel<FavoriteCarInfoEntity> result) {
                // The list is created once and reused; its contents are replaced by each
                // successful response.
                if (interestList == null) {
                    interestList = new ArrayList<FavoriteCarInfoEntity>();
                }
                interestList.clear();
                interestList.addAll(result.getData());
                if (interestList.size() > 0 && getActivity() != null) {
                    AuthUser user = AccountManager.getInstance().getCurrentUser();

                    if (user != null && StringUtils.isEmpty(user.getAuthToken())) {

                    }
                    // A new header is inflated and added when none exists or when lvCarInfo
                    // reports exactly one header view.
                    if (headerView == null || lvCarInfo.getHeaderViewsCount() == 1) {
                        inflateHeader();
                        lvCarInfo.getRefreshableView().addHeaderView(headerView);
                    }

                    carInfoAdapter = new FavoriteCarInfoAdapter(FavoriteSerialsFragment.this.getActivity(), interestList);
                    lvCarInfo.setAdapter(carInfoAdapter);

                }
                // Clears the message views and shows lvCarInfo even when the response has no rows,
                // then counts toward the latch.
                Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                selectShowWhichLv(INTEREST);
                countDown();

            }

            @Override
            public void onNetError(String errorMsg) {
                super.onNetError(errorMsg);
                // Failures also count toward the latch, so the one-time refresh is not held back
                // by a failed request.
                countDown();
                // The error view's retry runs getInterest again, which resets the loading state.
                Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getInterest();
                    }
                });
            }

            @Override
            public void onFailLoaded(int httpErrorCode, String errorMessage) {
                // HTTP failures are handled exactly like network errors, with the same latch step
                // and retry view.
                super.onFailLoaded(httpErrorCode, errorMessage);
                countDown();
                Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getInterest();
                    }
                });
            }


        });
    }

    void inflateHeader() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.bj__favorite_empty_header, null);
        tvHeaderMsg = (TextView) headerView.findViewById(R.id.tvMessage);
        tvHeaderMsg.setText("你还没有收藏的车系信息哦！");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding here makes the screen pick up changes made in other screens, such as a series
        // saved or removed elsewhere.
        bindData();
    }

    @Override
    public String getStatName() {
        return "车系收藏";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView so no events reach this fragment after it is
        // destroyed.
        BusProvider.instance.unregister(this);
    }

    /**
     * 刷新事件
     */

    public void onEventMainThread(RefreshEvent event) {
        // Only events for the "favorite" page are handled; events with an empty page name are
        // dropped first.
        if (TextUtils.isEmpty(event.refreshWhichPage)) {
            return;
        }
        if (TextUtils.equals(event.refreshWhichPage, "favorite")) {
            // Enabling the latch here means only syncs started after the fragment heard a favorite
            // event can trigger the automatic refresh.
            canCountDownForRefresh = true;

            if (TextUtils.equals(event.startOrFinish, "start")) {
                countDown();
            } else if (TextUtils.equals(event.startOrFinish, "finish")) {

                // Ends the spinner on whichever list is visible, then rebinds so the synced
                // database contents are shown.
                if (listView.getVisibility() == View.VISIBLE) {
                    listView.onRefreshComplete();
                } else {
                    lvCarInfo.onRefreshComplete();
                }
                bindData();
                if (event.isSucess) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                }
            }
        }
    }
}
