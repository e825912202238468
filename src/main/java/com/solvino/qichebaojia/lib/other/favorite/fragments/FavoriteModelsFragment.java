/*
 * Shows the user's favorited car models grouped by serial in a pinned-header list, or, when the
 * local database holds none, fetches a list of interested serials from the server and shows it in
 * a second list. bindData is the central step. It runs on every onResume, after the last favorite
 * is deleted, and when a "favorite_model" RefreshEvent finishes; it reads favorites from QcbjzjDB,
 * regroups them with reassembleList and picks which list is visible. Pulling either list only
 * starts a database sync; the spinner is stopped in onEventMainThread once the event bus reports
 * "finish". Bus registration happens in onCreateView and is undone in onDestroy.
 */
package com.solvino.qichebaojia.lib.other.favorite.fragments;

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

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.android.wuhan.widget.PullToRefreshPinnedHeaderListView;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.CarBasicGetInterestedSerialApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.data.FavoriteCarInfoEntity;
import com.solvino.qichebaojia.lib.db.QcbjzjDB;
import com.solvino.qichebaojia.lib.entity.Favorite;
import com.solvino.qichebaojia.lib.models.ModelMainActivity;
import com.solvino.qichebaojia.lib.other.favorite.adapter.FavoriteCarInfoAdapter;
import com.solvino.qichebaojia.lib.other.favorite.adapter.FavoriteModelsAdapter;
import com.solvino.qichebaojia.lib.other.favorite.model.FavoriteGroupEntity;
import com.solvino.qichebaojia.lib.other.favorite.widget.MAlertDialog;
import com.solvino.qichebaojia.lib.other.mycar.RefreshEvent;
import com.solvino.qichebaojia.lib.otto.BusProvider;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的车型收藏 Fragment
 */
public class FavoriteModelsFragment extends TabFragment {
    /**
     * Tags for selectShowWhichLv: COLLECT shows the grouped favorites list, and INTEREST or any
     * other value shows the server list.
     */
    public static final int COLLECT = 1;
    public static final int INTEREST = 2;
    PullToRefreshPinnedHeaderListView listView;
    PullToRefreshListView lvCarInfo;
    /**
     * Built by reassembleList and handed to FavoriteModelsAdapter, so edits are made in place and
     * followed by notifyDataSetChanged rather than by replacing the list.
     */
    List<FavoriteGroupEntity> groupList;
    LinearLayout llMsgLoading;
    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;
    FavoriteModelsAdapter adapter;
    private View contentView;
    private View headerView;
    private TextView tvHeaderMsg;
    /**
     * Filled by getInterest; the click handler on lvCarInfo indexes into it with an offset of 2.
     */
    List<FavoriteCarInfoEntity> interestList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached in the fragment, so a later onCreateView returns the same
        // hierarchy and initView wires listeners only once.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.bj__favorite_model_fragment, null);
            initView(contentView);
        }
        BusProvider.instance.register(this);
        return contentView;
    }

    private void initView(View view) {
        llMsgLoading = (LinearLayout) view.findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) view.findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) view.findViewById(R.id.llMsgNoData);
        listView = (PullToRefreshPinnedHeaderListView) view.findViewById(R.id.listView);
        lvCarInfo = (PullToRefreshListView) view.findViewById(R.id.lvCarInfo);
        lvCarInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long l) {
                // Positions 0 and 1 are treated as header rows, so position 2 maps to interestList
                // index 0 and position 3 to index 1.
                if (position > 1) {
                    if (interestList != null && interestList.size() > 0) {
                        FavoriteCarInfoEntity entity = interestList.get(position - 2);
                        SerialMainActivity.launch(getActivity(), entity.id);
                    }
                }
            }
        });
        listView.getRefreshableView().setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
                }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                // The pinned-header list reports section and row separately, and these index
                // straight into groupList through the adapter.
                Favorite favorite = adapter.getItem(section, position);
                Intent intent = new Intent(getActivity(), ModelMainActivity.class);
                intent.putExtra("cartypeId", favorite.getCarId());
                intent.putExtra("serialId", favorite.getSerialId());
                intent.putExtra("title", favorite.getCarName());
                intent.putExtra("isStopSale", favorite.isStopsale());
                ModelMainActivity.launch(getActivity(), intent);
            }
        });
        listView.getRefreshableView().setOnItemLongClickListener(new PinnedHeaderListView.OnItemLongClickListener() {
            @Override
            public void onSectionLongClick(AdapterView<?> adapterView, View view, final int section, long id) {
            }

            @Override
            public void onItemLongClick(AdapterView<?> adapterView, View view, final int section, final int position, long id) {
                final Favorite item = adapter.getItem(section, position);
                MAlertDialog.Builder builder = new MAlertDialog.Builder(getActivity());
                builder.setTitle("温馨提示")
                        .setMessage("确定要删除这款车型吗？")
                        .setOnOkClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The favorite is removed from the database first, then from its
                                // in-memory group. A group whose only favorite was removed is
                                // dropped, so no empty section header is left.
                                QcbjzjDB.getInstance().deleteFavorite(item);
                                groupList.get(section).list.remove(position);
                                if (groupList.get(section).list.size() == 0) {
                                    groupList.remove(section);
                                }
                                adapter.notifyDataSetChanged();
                                //群组都没有了，就重新bindData
                                if (groupList.size() == 0) {
                                    bindData();
                                }
                            }
                        });
                builder.create().show();
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<PinnedHeaderListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<PinnedHeaderListView> refreshView) {
                // The refresh only asks the database to sync this page; completion comes back as a
                // RefreshEvent handled in onEventMainThread, which stops the spinner.
                QcbjzjDB.getInstance().refreshSyncData("favorite_model");
            }
        });
        lvCarInfo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                QcbjzjDB.getInstance().refreshSyncData("favorite_model");
            }
        });

        // Pulling to refresh is disabled on both lists when there is no current user or the user's
        // auth token is empty.
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        if (authUser == null || StringUtils.isEmpty(authUser.getAuthToken())) {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            lvCarInfo.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    /**
     * Only COLLECT shows the pinned-header list; any other tag shows lvCarInfo, and exactly one of
     * the two is visible afterwards.
     */
    void selectShowWhichLv(int tag) {
        if (tag == COLLECT) {
            listView.setVisibility(View.VISIBLE);
            lvCarInfo.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            lvCarInfo.setVisibility(View.VISIBLE);
        }
    }

    void bindData() {
        // The old groups are cleared in place and the existing adapter is notified, so stale rows
        // are not shown when the database now returns nothing.
        if (groupList != null && groupList.size() > 0) {
            groupList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        // Favorites must arrive ordered by serial, because reassembleList merges only adjacent
        // items with the same serial id.
        List<Favorite> list = QcbjzjDB.getInstance().listFavoriteOrderBySerial(1);
        reassembleList(list);
        if (groupList != null && groupList.size() > 0) {
            Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
            selectShowWhichLv(COLLECT);
            // A new adapter is built on each successful bind, wrapping the same groupList
            // instance.
            adapter = new FavoriteModelsAdapter(groupList, getActivity());
            listView.setAdapter(adapter);
        } else {
            // With no local favorites, the fragment falls back to the server list.
            Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
            // The empty-message header is created and added once, because headerView stays set
            // after the first inflate.
            if (headerView == null) {
                inflateHeader();
                lvCarInfo.getRefreshableView().addHeaderView(headerView);
            }
            getInterest();
        }
    }

    /**
     * Groups runs of consecutive favorites that share a serial id. The first item always opens a
     * group, since serialId starts at -1. For example, serial ids [5, 5, 7] give two groups, 5
     * with two items and 7 with one; [5, 7, 5] would give three groups.
     */
    void reassembleList(List<Favorite> list) {
        // A null or empty input returns before groupList is touched, so whatever it held stays;
        // bindData has already cleared it by then.
        if (list == null || list.size() == 0) {
            return;
        }
        if (groupList == null) {
            groupList = new ArrayList<FavoriteGroupEntity>();
        }
        if (groupList != null && groupList.size() > 0) {
            groupList.clear();
        }
        int serialId = -1;
        FavoriteGroupEntity entity = null;
        List<Favorite> borderList = null;
        for (Favorite item : list) {
            if (item.getSerialId() != serialId) {
                entity = new FavoriteGroupEntity();
                groupList.add(entity);
                entity.serialId = serialId = item.getSerialId();
                entity.serialName = item.getSerialName();
                borderList = new ArrayList<Favorite>();
                borderList.add(item);
                entity.list = borderList;
            } else {
                if (borderList != null) {
                    borderList.add(item);
                }
            }
        }
    }

    /**
     * Shows the loading state, then runs the request through ApiExecutor, which delivers the
     * result to the success or error callbacks below.
     */
    void getInterest() {
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        ApiExecutor.execute(new McbdBaseApiContext<FavoriteModelsFragment, PageModel<FavoriteCarInfoEntity>>(this) {
            @Override
            public PageModel<FavoriteCarInfoEntity> request() throws Exception {
                return new CarBasicGetInterestedSerialApi().request();
            }

            @Override
            public void onApiSuccess(PageModel<FavoriteCarInfoEntity> result) {
                if (interestList == null) {
                    interestList = new ArrayList<>();
                }
                // interestList is cleared and refilled rather than replaced, so it stays the same
                // object the click handler reads.
                interestList.clear();
                interestList.addAll(result.getData());
                // With no results, no adapter is set, but lvCarInfo is still made visible so its
                // header message shows. The getActivity check skips building the adapter when the
                // fragment is no longer attached.
                if (interestList.size() > 0 && getActivity() != null) {
                    FavoriteCarInfoAdapter adapter = new FavoriteCarInfoAdapter(FavoriteModelsFragment.this.getActivity(), interestList);
                    lvCarInfo.setAdapter(adapter);
                }
                Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                selectShowWhichLv(INTEREST);
            }

            @Override
            public void onNetError(String message) {
                super.onNetError(message);
                // A network error and an API failure both show the error state with a retry click
                // that calls getInterest again.
                Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getInterest();
                    }
                });
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                super.onFailLoaded(errorCode, message);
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
        // The header tells the user they have no favorited car models yet.
        tvHeaderMsg.setText("你还没有收藏的车型信息哦！");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds on every resume, so favorites added or removed on other screens appear when the
        // user returns.
        bindData();
    }

    @Override
    public String getStatName() {
        return "车型收藏";
    }

//=================otto event start==================================



    public void onEventMainThread(RefreshEvent event) {
        // Only "finish" events for the "favorite_model" page are handled. The spinner is stopped
        // on whichever list is visible, then the lists are rebuilt from the database.
        if (!TextUtils.isEmpty(event.refreshWhichPage)
                && TextUtils.equals(event.refreshWhichPage, "favorite_model")
                && TextUtils.equals(event.startOrFinish, "finish")) {
            if (listView.getVisibility() == View.VISIBLE) {
                listView.onRefreshComplete();
            } else {
                lvCarInfo.onRefreshComplete();
            }
            bindData();
            if (event.isSucess) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView, so the fragment stops receiving
        // RefreshEvents once destroyed.
        BusProvider.instance.unregister(this);
    }
}
