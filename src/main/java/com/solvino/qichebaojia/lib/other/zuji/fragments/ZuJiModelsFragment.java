/*
 * Shows the user's browsing history of car models from the local database, and falls back to a
 * list of suggested series fetched from the server when that history is empty. Each time the
 * fragment resumes it calls bindData, which picks one of the two pull-to-refresh lists and makes
 * it visible. Pulling either list asks the database layer to sync "history_model". The sync's
 * outcome comes back as a RefreshEvent, which ends the refresh spinner and rebinds the data.
 * Long-pressing a history row deletes it from the database and from the in-memory list together.
 */
package com.solvino.qichebaojia.lib.other.zuji.fragments;

import android.content.DialogInterface;
import android.content.Intent;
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

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.async.ApiExecutor;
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
import com.solvino.qichebaojia.lib.models.ModelMainActivity;
import com.solvino.qichebaojia.lib.other.favorite.adapter.FavoriteCarInfoAdapter;
import com.solvino.qichebaojia.lib.other.favorite.widget.MAlertDialog;
import com.solvino.qichebaojia.lib.other.mycar.RefreshEvent;
import com.solvino.qichebaojia.lib.other.zuji.adapter.HistoryAdapter;
import com.solvino.qichebaojia.lib.otto.BusProvider;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ZuJiModelsFragment extends TabFragment {
    private View contentView;

    LinearLayout llMsgLoading;
    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;
    PullToRefreshListView listView;
    private PullToRefreshListView lvCarInfo;
    /**
     * Starts empty and is replaced by each bindData call; the delete handler removes rows from
     * this same list so it stays in step with the adapter.
     */
    List<History> list = new ArrayList<>();
    /**
     * Stays null until the first server load. After that the same instance is cleared and
     * refilled, so the click handler always indexes the data the adapter shows.
     */
    List<FavoriteCarInfoEntity> interestList;
    HistoryAdapter adapter;
    private TextView tvHeaderMsg;
    private View headerView;
    private FavoriteCarInfoAdapter favoriteCarInfoAdapter;
    /**
     * Selectors for selectShowWhichListView: COLLECT shows the history list, and any other value
     * shows the interest list.
     */
    public static final int COLLECT = 1;
    public static final int INTEREST = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired only once; later calls return the cached view, so the
        // listeners are not attached twice.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.bj__zuji_model_fragment, null);
            initView(contentView);
        }
        // Registration is paired with the unregister in onDestroy, and it is what lets
        // onEventMainThread receive sync results.
        BusProvider.instance.register(this);
        return contentView;
    }

    private void initView(View contentView) {
        llMsgLoading = (LinearLayout) contentView.findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) contentView.findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) contentView.findViewById(R.id.llMsgNoData);
        listView = (PullToRefreshListView) contentView.findViewById(R.id.listView);
        lvCarInfo = (PullToRefreshListView) contentView.findViewById(R.id.lvCarInfo);

        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is shifted by one row to reach the adapter index, so position
                // 1 maps to history item 0.
                History h = adapter.getItem(position - 1);
                Intent intent = new Intent(getActivity(), ModelMainActivity.class);
                intent.putExtra("cartypeId", h.getCarId());
                intent.putExtra("title", h.getCarName());
                intent.putExtra("isStopSale", h.isStopsale());
                intent.putExtra("serialId", h.getSerialId());
                ModelMainActivity.launch(getActivity(), intent);
            }
        });
        lvCarInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the first two rows are headers above the interest list
                if (position > 1 && interestList != null && interestList.size() > 0) {
                    FavoriteCarInfoEntity carInfo = interestList.get(position - 2);
                    SerialMainActivity.launch(getActivity(), carInfo.id);
                }
            }
        });
        listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id) {
                // Header rows are subtracted before the bounds check, so a press on a header or
                // past the last item does nothing.
                if (adapter != null && position - listView.getHeaderViewsCount() >= 0 &&
                        position - listView.getHeaderViewsCount() < adapter.getCount()) {
                    final History his = adapter.getItem(position - listView.getHeaderViewsCount());
                    if (his != null) {
                        MAlertDialog.Builder builder = new MAlertDialog.Builder(getActivity());
                        builder.setTitle("温馨提示")
                                .setMessage("确定要删除这款车型吗?")
                                .setOnOkClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The database row goes first, then the same index is
                                        // removed from the in-memory list. When the last entry is
                                        // gone, bindData switches the screen to the suggestions
                                        // list.
                                        QcbjzjDB.getInstance().deleteHistory(his.getId());
                                        if (adapter != null) {
                                            list.remove(position - listView.getHeaderViewsCount());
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
                // Returning true consumes the long press in every case, so no item click follows
                // it.
                return true;
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only starts the sync; the spinner stops later, when a matching "finish"
                // RefreshEvent arrives.
                QcbjzjDB.getInstance().refreshSyncData("history_model");
            }
        });
        lvCarInfo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                QcbjzjDB.getInstance().refreshSyncData("history_model");
            }
        });
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        // With no user or an empty auth token there is nothing to sync, so pull-to-refresh is
        // turned off on both lists.
        if (authUser == null || TextUtils.isEmpty(authUser.getAuthToken())) {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            lvCarInfo.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    final void bindData() {
        // Reloads history from the database on every call, so deletions and sync results show up.
        list = QcbjzjDB.getInstance().listHistory(1);
        // A non-empty history gets a fresh adapter on the history list; otherwise the loading
        // state is shown while suggestions are fetched.
        if (list.size() > 0) {
            Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
            selectShowWhichListView(COLLECT);
            adapter = new HistoryAdapter(getActivity());
            adapter.setData(list);
            listView.setAdapter(adapter);
        } else {
            Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
            // The null check adds the empty-history header only once, however many times bindData
            // finds the history empty.
            if (headerView == null) {
                inflateHeader();
                lvCarInfo.getRefreshableView().addHeaderView(headerView);
            }
            loadDataInterestSerial();
        }
    }

    private void selectShowWhichListView(int which) {
        if (which == COLLECT) {
            listView.setVisibility(View.VISIBLE);
            lvCarInfo.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            lvCarInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call resets to the loading state before the request starts, including the retries
     * launched from the error view.
     */
    final void loadDataInterestSerial() {
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        ApiExecutor.execute(new McbdBaseApiContext<ZuJiModelsFragment, PageModel<FavoriteCarInfoEntity>>(this) {
            @Override
            public PageModel<FavoriteCarInfoEntity> request() throws Exception {
                return new CarBasicGetInterestedSerialApi().request();
            }

            @Override
            public void onApiSuccess(PageModel<FavoriteCarInfoEntity> data) {
                loadDataInterestSerialUI(data.getData());
            }

            @Override
            public void onNetError(String message) {
                super.onNetError(message);
                // The retry click calls this method again; the failure callback below sets up the
                // same error state and retry.
                Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadDataInterestSerial();
                    }
                });

            }

            @Override
            public void onFailLoaded(int code, String message) {
                super.onFailLoaded(code, message);
                Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadDataInterestSerial();
                    }
                });
            }
        });
    }

    final void loadDataInterestSerialUI(List<FavoriteCarInfoEntity> data) {
        // The response can arrive after the activity has gone, so the views are left untouched in
        // that case.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
        selectShowWhichListView(INTEREST);
        if (interestList == null) {
            interestList = new ArrayList<>();
        }
        interestList.clear();
        interestList.addAll(data);
        // A non-empty result with a current activity gets an adapter over interestList. Anything
        // else gets an empty adapter and the no-data state, so three entries show three rows,
        // while zero entries show the no-data message.
        if (interestList.size() > 0 && cn.callalin.android.core.config.CallalinConfig.getCurrentActivity() != null) {
            favoriteCarInfoAdapter = new FavoriteCarInfoAdapter(cn.callalin.android.core.config.CallalinConfig.getCurrentActivity(), interestList);
            lvCarInfo.setAdapter(favoriteCarInfoAdapter);
        } else {
            favoriteCarInfoAdapter = new FavoriteCarInfoAdapter(getActivity(), new ArrayList<FavoriteCarInfoEntity>());
            lvCarInfo.setAdapter(favoriteCarInfoAdapter);
            Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
        }
    }

    /**
     * This header sits above the suggestions and tells the user that the browsing history is
     * empty.
     */
    private void inflateHeader() {
        headerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.bj__zuji_empty_header, null);
        tvHeaderMsg = (TextView) headerView.findViewById(R.id.tvMessage);
        tvHeaderMsg.setText("你还没有浏览记录哦！");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding here covers both the first display and any history changes made while the
        // fragment was hidden.
        bindData();
    }

    @Override
    public String getStatName() {
        // The label this fragment reports for statistics.
        return "浏览记录-车型";
    }

    public void onEventMainThread(RefreshEvent event) {
        // Events with no target page, or for another page, are ignored. Only the "finish" phase of
        // the "history_model" sync acts.
        if (TextUtils.isEmpty(event.refreshWhichPage)) {
            return;
        }
        if (TextUtils.equals(event.refreshWhichPage, "history_model")) {
            if (TextUtils.equals(event.startOrFinish, "finish")) {
                // Only the list that is visible can be refreshing, so completion goes to that one.
                if (listView.getVisibility() == View.VISIBLE) {
                    listView.onRefreshComplete();
                } else {
                    lvCarInfo.onRefreshComplete();
                }
                // Rebinding after every finished sync, successful or not, redraws the lists from
                // the database. The success toast appears only if the activity is still alive.
                bindData();
                if (event.isSucess) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        Toast.makeText(getActivity(), "同步成功", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the fragment is destroyed, balancing the register call in
        // onCreateView.
        BusProvider.instance.unregister(this);
    }
}
