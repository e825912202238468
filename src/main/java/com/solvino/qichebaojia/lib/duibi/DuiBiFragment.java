/*
 * Shows the comparison tab, with two lists of which only one is visible at a time. When the local
 * compare store has records, it lists them with check marks and a start button. When the store is
 * empty, it fetches the user's favourite serials from the server and shows them under an
 * empty-state header. bindData is the hub that picks the view; it is called from onResume, from
 * the "action.duibi.change" broadcast, after an add or remove, and on a finished "compare"
 * RefreshEvent. Check state is written to QcbjzjDB, and the adapter is reloaded from
 * DuiBiDataOperate after each change, so the database stays the source of truth.
 */
package com.solvino.qichebaojia.lib.duibi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.CarBasicGetInterestedSerialApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.data.BrandEntity;
import com.solvino.qichebaojia.lib.api.data.CarEntity;
import com.solvino.qichebaojia.lib.api.data.FavoriteCarInfoEntity;
import com.solvino.qichebaojia.lib.api.data.SerialEntity;
import com.solvino.qichebaojia.lib.base.event.EventUtils;
import com.solvino.qichebaojia.lib.chexingku.DuiBiDataOperate;
import com.solvino.qichebaojia.lib.common.rightselectcar.RightSelectDialogFragment;
import com.solvino.qichebaojia.lib.db.QcbjzjDB;
import com.solvino.qichebaojia.lib.duibi.adapter.DuiBiListAdapter;
import com.solvino.qichebaojia.lib.entity.Compare;
import com.solvino.qichebaojia.lib.models.ModelMainActivity;
import com.solvino.qichebaojia.lib.other.favorite.adapter.FavoriteCarInfoAdapter;
import com.solvino.qichebaojia.lib.other.mycar.RefreshEvent;
import com.solvino.qichebaojia.lib.otto.BusProvider;
import com.solvino.qichebaojia.lib.serials.event.PkAddedEvent;
import com.solvino.qichebaojia.lib.serials.event.PkRemovedEvent;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;
import com.solvino.qichebaojia.lib.utils.CreditsMallUtils;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.solvino.qichebaojia.lib.utils.UserUtils;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 对比Tab页：
 * 显示出所有的对比记录，无记录时显示我喜欢的车型
 * 最多只能添加20条记录
 * 最多只能勾选10条记录进行对比
 */
public class DuiBiFragment extends TabFragment implements View.OnClickListener {
    private View headerView;
    private TextView tvHeaderMsg;
    RightSelectDialogFragment dialogFragment;
    private BroadcastReceiver receiver;
    LinearLayout llMsgLoading;
    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;
    PullToRefreshListView lvList;//成员车型对比列表
    DuiBiListAdapter adapter;
    PullToRefreshListView lvCarInfo;//我喜欢的车型列表
    List<FavoriteCarInfoEntity> interestList;//我喜欢的车型的数据
    private Button btnBeginDuibi;
    /**
     * Holds the rows copied from the store; a first-time DuiBiListAdapter is built on this list.
     */
    List<Compare> list = new ArrayList<>();//本地数据

    /**
     * Flags passed to selectShowWhichLv; any value other than COLLECT shows the favourite list.
     */
    public static final int COLLECT = 1;//成员车型对比列表
    public static final int INTEREST = 2;//我喜欢的车型列表

    public static final int TAB_INDEX = 2;

    //每次countDown()减1，减到0时触发一次下拉刷新
    private volatile int countDownLatch = 2;

    /**
     * Stays false until the first RefreshEvent for the "compare" page arrives, so countDown does
     * nothing before sync activity has been seen.
     */
    private boolean canCountDownForRefresh = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflater.inflate(R.layout.bj__duibi_fragment, null);
        }

        // A non-null receiver means the view is being rebuilt on the same instance. The old
        // receiver and bus registration are dropped first so that events are not delivered twice.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            BusProvider.instance.unregister(this);
        }
        BusProvider.instance.register(this);
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                bindData();
            }
        };
        initViews(view);

        getActivity().registerReceiver(receiver, new IntentFilter("action.duibi.change"));

        return view;
    }

    /**
     * 已登录且收到对比页刷新事件后计数，计数归零时触发一次下拉刷新
     */
    final void countDown() {
        // Counting needs both a logged-in user and a prior compare RefreshEvent. Example: on a
        // "start" event the field goes 2→1, and when a bindData or getInterest completion follows,
        // it goes 1→0, a refresh is triggered, and it then drops to -1.
        if (!UserUtils.isUserLogin() || !canCountDownForRefresh) {
            return;
        }
        countDownLatch--;
        if (0 == countDownLatch) {//要下拉刷新
            refreshSyncData();
            countDownLatch--;
        }
    }

    private void refreshSyncData() {

        // Puts whichever list is currently visible into its refreshing state, so the indicator
        // shows on the list the user is looking at.
        if (lvList.getVisibility() == View.VISIBLE) {
            lvList.setRefreshing(true);
        } else {
            lvCarInfo.setRefreshing(true);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    void initViews(View view) {
        llMsgLoading = (LinearLayout) view.findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) view.findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) view.findViewById(R.id.llMsgNoData);

        lvList = (PullToRefreshListView) view.findViewById(R.id.lvList);
        lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling either list asks the database to sync the "compare" data. Progress and
                // completion come back as RefreshEvents handled in onEventMainThread.
                QcbjzjDB.getInstance().refreshSyncData("compare");
            }
        });

        btnBeginDuibi = (Button) view.findViewById(R.id.btnBeginDuibi);
        btnBeginDuibi.setOnClickListener(this);

        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 0 || position > adapter.getCount()) {
                    return;
                }
                // The tapped row maps to adapter index position - 1.
                Compare compare = adapter.getItem(position - 1);

                // A row can be checked only while fewer than 10 rows are checked, while unchecking
                // is always allowed. For example, with 10 rows checked, tapping an unchecked row
                // only shows a toast, and tapping a checked row flips its inCompare from 1 to 0.
                if (compare.getInCompare() == 0 && adapter.getCheckCount() >= 10) {
                    ThreadUtils.toast("最多支持10款车型对比");
                } else {
                    QcbjzjDB.getInstance().inCompare(compare.getId(), compare.getInCompare() == 1 ? 0 : 1);
                    // The adapter is reloaded from the store rather than edited in place, so it
                    // reflects the value just written.
                    adapter.setData(DuiBiDataOperate.getInstance().listCompare());
                    adapter.notifyDataSetChanged();

                    setBtnBeginDuibiEnabled();
                }
            }
        });

        lvCarInfo = (PullToRefreshListView) view.findViewById(R.id.lvCarInfo);
        lvCarInfo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                QcbjzjDB.getInstance().refreshSyncData("compare");
            }
        });
        lvCarInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position > 1) {
                    if (interestList != null && interestList.size() > 0) {// 集合中有车款信息
                        // position-2 才是对应车款在集合中的位置（去掉两个头部占的位置）
                        FavoriteCarInfoEntity entity = interestList.get(position - 2);

                        SerialMainActivity.launch(getActivity(), entity.id);// 跳转至车系界面
                    }
                }
            }
        });

        // Anonymous users get no pull-to-refresh on either list, which matches countDown ignoring
        // them.
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();// 获取AuthUser，判断是否完成登录
        if (authUser == null || StringUtils.isEmpty(authUser.getAuthToken())) {
            lvList.setMode(PullToRefreshBase.Mode.DISABLED);// 未登录则设置为不可刷新
            lvCarInfo.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    /**
     * Keeps exactly one of the two lists visible.
     */
    void selectShowWhichLv(int lvFlag) {
        if (lvFlag == COLLECT) {//成员车型对比列表
            lvList.setVisibility(View.VISIBLE);
            lvCarInfo.setVisibility(View.GONE);
        } else {
            lvList.setVisibility(View.GONE);
            lvCarInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化车型对比的头
     */
    void inflateHeader() {
        // Called from bindData only while headerView is null, so the header is added to lvCarInfo
        // a single time.
        headerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.bj__favorite_empty_header, null);
        tvHeaderMsg = (TextView) headerView.findViewById(R.id.tvMessage);
        tvHeaderMsg.setText("这里空空如也,快去添加车辆开始pk吧");
    }

    /**
     * 初始化我喜欢的车型的数据，并显示出来
     */
    void getInterest() {

        // The full-screen loading state is skipped during a pull refresh, which already shows its
        // own indicator.
        if (!lvCarInfo.isRefreshing()) {
            Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        }

        ApiExecutor.execute(new McbdBaseApiContext<DuiBiFragment, PageModel<FavoriteCarInfoEntity>>(this) {
            @Override
            public PageModel<FavoriteCarInfoEntity> request() throws Exception {
                CarBasicGetInterestedSerialApi api = new CarBasicGetInterestedSerialApi();
                return api.request();
            }

            @Override
            public void onApiSuccess(PageModel<FavoriteCarInfoEntity> data) {
                //如果集合本不为空，则需要清空原有数据，否则数据会重复
                if (null == interestList) {
                    interestList = new ArrayList<>();
                }
                // The list is cleared before the new page is added, so repeated loads replace the
                // rows instead of appending to them.
                interestList.clear();
                interestList.addAll(data.getData());

                // An empty result or a detached fragment keeps the current adapter. The state
                // views are still cleared and the favourite list is still shown.
                if (interestList.size() > 0 && getActivity() != null) {
                    FavoriteCarInfoAdapter adapter =
                            new FavoriteCarInfoAdapter(DuiBiFragment.this.getActivity(), interestList);
                    lvCarInfo.setAdapter(adapter);
                }

                Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);

                // After this switch the favourite list is the visible one, so the branch below
                // ends its refresh. countDown is then called so that a pending sync refresh can
                // fire.
                selectShowWhichLv(INTEREST);
                if (lvList.getVisibility() == View.VISIBLE) {
                    lvList.onRefreshComplete();
                } else {
                    lvCarInfo.onRefreshComplete();
                }
                countDown();

            }

            @Override
            public void onNetError(String message) {
                super.onNetError(message);
                // Both error paths end the refresh on both lists and still count down. The error
                // view's retry click calls getInterest again.
                lvList.onRefreshComplete();
                lvCarInfo.onRefreshComplete();
                countDown();
                Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        getInterest();
                    }
                });

            }

            @Override
            public void onFailLoaded(int code, String message) {
                super.onFailLoaded(code, message);
                lvList.onRefreshComplete();
                lvCarInfo.onRefreshComplete();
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

    /**
     * Chooses the view from the local store. With no records, it hides the start button, adds the
     * empty header once and loads favourites. Otherwise it shows the comparison list, wires the
     * adapter, enforces the 10-check limit and updates the button.
     */
    void bindData() {
        List<Compare> listLocal = DuiBiDataOperate.getInstance().listCompare();
        if (listLocal.size() == 0) { // 我喜欢的车型
            btnBeginDuibi.setEnabled(false);
            btnBeginDuibi.setVisibility(View.GONE);
            if (headerView == null) {//如果头部为null则初始化
                inflateHeader();
                lvCarInfo.getRefreshableView().addHeaderView(headerView);
            }
            getInterest();
        } else {// 成员车型对比列表
            list.clear();
            list.addAll(listLocal);

            Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
            selectShowWhichLv(COLLECT);
            btnBeginDuibi.setVisibility(View.VISIBLE);

            // The adapter is created only once. The delete and price listeners below are set again
            // on each bind and replace the earlier ones.
            if (adapter == null) {
                adapter = new DuiBiListAdapter(getActivity(), list);
            } else {
                adapter.notifyDataSetChanged();
            }

            adapter.setOnDeleteListenser(new DuiBiListAdapter.OnDeleteListenser() {
                @Override
                public void onDelete(int groupId, int carId) {
                    removeCarCompare(groupId, carId);
                }
            });
            adapter.setOnClickPriceListenser(new DuiBiListAdapter.OnClickPriceListenser() {
                @Override
                public void onClick(String name, int carTypeId, int serialId) {
                    // A price tap opens the model page with the car type id, the display name and
                    // the serial id as extras.
                    Intent intent = new Intent(getActivity(), ModelMainActivity.class);
                    intent.putExtra("cartypeId", carTypeId);
                    intent.putExtra("title", name);
                    intent.putExtra("serialId", serialId);
                    ModelMainActivity.launch(getActivity(), intent);
                }
            });
            lvList.setAdapter(adapter);

            //取出勾选数量
            int count = 0;
            // Walks the rows in order, counting the checked ones. Once the count passes 10, every
            // later row is written as unchecked. For example, with 12 checked rows, the 11th and
            // 12th are set to 0. The adapter is then reloaded so the cleared checks appear.
            for (int i = 0; i < adapter.getCount(); i++) {
                Compare compare = adapter.getItem(i);
                if (compare.getInCompare() == 1) {
                    count++;
                }
                if (count > 10) {
                    //超过10款的勾选状态改为0
                    QcbjzjDB.getInstance().inCompare(compare.getId(), 0);
                }
            }
            adapter.setData(DuiBiDataOperate.getInstance().listCompare());
            adapter.notifyDataSetChanged();

            // lvList was made visible just above, so in practice this ends its refresh.
            if (lvList.getVisibility() == View.VISIBLE) {
                lvList.onRefreshComplete();
            } else {
                lvCarInfo.onRefreshComplete();
            }

            setBtnBeginDuibiEnabled();

            // 延迟100毫秒后计数，用于触发同步刷新
            cn.callalin.android.core.config.CallalinConfig.postDelayed(new Runnable() {
                @Override
                public void run() {
                    countDown();
                }
            }, 100);
        }
    }

    /**
     * Sends the removal event before deleting from the store. If the store becomes empty, bindData
     * is called again so the tab switches to the favourite list.
     */
    final void removeCarCompare(int groupId, int carId) {
        EventUtils.send(getActivity(), new PkRemovedEvent(carId));
        DuiBiDataOperate.getInstance().removeCarId(carId);
        List<Compare> list1 = DuiBiDataOperate.getInstance().listCompare();
        adapter.setData(list1);
        adapter.notifyDataSetChanged();

        if (list1.size() == 0) {
            btnBeginDuibi.setVisibility(View.GONE);
            bindData();
        } else {
            btnBeginDuibi.setVisibility(View.VISIBLE);
        }
        setBtnBeginDuibiEnabled();
    }

    //弹出搜索车型界面，用于添加对比车型
    public void showRightSelectDialog() {

        // The limit of 20 is checked against the adapter's row count. The check is skipped while
        // no adapter exists, which means the store has never been shown non-empty here.
        if (adapter != null && adapter.getCount() >= 20) {
            ThreadUtils.toast("最多支持添加20款车型");
            return;
        }
        // The dialog and its listener are created once and reused on later opens.
        if (dialogFragment == null) {
            dialogFragment = new RightSelectDialogFragment();
            dialogFragment.setOnSelectedListener(new RightSelectDialogFragment.OnSelectedListener() {
                @Override
                public void onCarSelected(CarEntity carEntity, SerialEntity groupEntity,
                                          BrandEntity brandEntity) {
                    // Cars already in the comparison, matched by car type id, are rejected. So are
                    // cars whose isPK flag is false.
                    if (QcbjzjDB.getInstance().existCompare(carEntity.getCartypeId())) {
                        ThreadUtils.toast("对比中已存在该车型");
                    } else {
                        if (!carEntity.getIsPK()) {
                            ThreadUtils.toast("该车参数尚未公布");
                            return;
                        }

                        Compare compare = new Compare();
                        compare.setCarId(carEntity.getCartypeId());
                        compare.setCarName(carEntity.getName());
                        compare.setSerialId(groupEntity.getId());
                        compare.setSerialName(groupEntity.getName());

                        // The full name is built as serial name, space, year followed by 款, space,
                        // car name; without a year, the year part is left out. A year string that
                        // is not numeric makes Integer.parseInt throw NumberFormatException.
                        if (!TextUtils.isEmpty(carEntity.getYear())) {
                            compare.setYear(Integer.parseInt(carEntity.getYear()));
                            compare.setCarFullName(compare.getSerialName() + " " + carEntity.getYear() + "款 " + carEntity.getName());
                        } else {
                            compare.setCarFullName(compare.getSerialName() + " " + carEntity.getName());
                        }
                        compare.setPrice(Utils.formatPrice(carEntity.getMinGuidePrice()));
                        compare.setCreateTime(new java.util.Date());

                        DuiBiDataOperate.getInstance().addCompare(compare);

                        // The dialog is dismissed before rebinding, so the new record shows in the
                        // comparison list. The added event is then sent with the same car type id.
                        dialogFragment.dismiss();

                        bindData();

                        EventUtils.send(getActivity(), new PkAddedEvent(carEntity.getCartypeId()));
                    }
                }

                @Override
                public void onSerialSelected(SerialEntity serialEntity, BrandEntity brandEntity) {

                }
            });
        }
        // The dialog is shown only while the activity is alive. Any exception thrown by show is
        // logged at info level and the dialog is not opened.
        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                dialogFragment.show(getChildFragmentManager(), "dialog");
            } catch (Exception e) {
                Logger.i("DuiBiFragment", e.getMessage());
            }
        }

    }

    final void setBtnBeginDuibiEnabled() {
        // The start button is enabled only when at least 2 rows are checked. adapter must already
        // exist when this is called.
        if (adapter.getCheckCount() >= 2) {
            btnBeginDuibi.setEnabled(true);
        } else {
            btnBeginDuibi.setEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding on every resume picks up store changes made by other screens.
        bindData();
    }

    /**
     * 处理对比页的同步刷新事件：开始时计数，完成时重新绑定数据
     *
     * @param refreshEvent 刷新事件
     */
    public void onEventMainThread(RefreshEvent refreshEvent) {

        // Events with no page name, or for any page other than "compare", are ignored.
        if (TextUtils.isEmpty(refreshEvent.refreshWhichPage)) {
            return;
        }

        if (!TextUtils.equals(refreshEvent.refreshWhichPage, "compare")) {
            return;
        }

        canCountDownForRefresh = true;

        // A "start" event counts down and a "finish" event rebinds from the store. Inside the
        // success branch the code only returns, so it has no further effect.
        if (TextUtils.equals(refreshEvent.startOrFinish, "start")) {//开始刷新数据
            countDown();
        } else if (TextUtils.equals(refreshEvent.startOrFinish, "finish")) {//刷新完成
            bindData();

            if (refreshEvent.isSucess) { //如果刷新成功
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Needs at least 2 checked cars. The statistics label depends on the count: 3 checked cars
        // log "勾选3辆对比", and 7 log "勾选对比大于5辆". The checked car ids are passed to DuiBiActivity, and
        // then a credits action is recorded.
        if (v.getId() == R.id.btnBeginDuibi) {
            int count = adapter.getCheckCount();
            if (count >= 2) {
                if (count > 5) {
                    StatisticsUtil.onEvent(getActivity(), "勾选对比大于5辆");
                } else {
                    StatisticsUtil.onEvent(getActivity(), "勾选" + count + "辆对比");
                }

                Intent intent = new Intent(getActivity(), DuiBiActivity.class);
                intent.putExtra("carIds", adapter.getCheckCarIds());
                startActivity(intent);
                CreditsMallUtils.getInstance()
                        .doAction(CreditsMallUtils.Action.CompareCar);
            } else {
                Toast.makeText(getActivity(), "至少需要选择2款车型才能对比", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.tvAddCarToCompare) {
            showRightSelectDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only while the activity is attached; the bus registration
        // is always dropped.
        if(getActivity() != null) {
            getActivity().unregisterReceiver(receiver);
        }
        BusProvider.instance.unregister(this);
    }

    @Override
    public String getStatName() {
        // This label names the tab in statistics.
        return "对比";
    }
}
