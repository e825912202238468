/*
 * Shows the "my garage" list of up to ten queried car series read from the local database, and
 * keeps the server's copy of that list and a price-cut push switch in step with it. Loading runs
 * on a background thread, and the result is posted back to the UI thread, where it fills the
 * adapter and then starts a background sync of the shown serial ids. Once the sync succeeds, rows
 * still marked as local-only are rewritten as synced. Long-press opens a menu that either fetches
 * a similar series and opens it, or deletes the row after confirmation and reloads. Server calls
 * report back through static callback classes that reach the fragment through get().
 */
package cn.callalin.bitauto.my;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.ui.widget.DialogUtils;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.adapter.HistoryAdapter;
import cn.callalin.bitauto.api.BitautoCarportOrderCarport2Api;
import cn.callalin.bitauto.api.BitautoCarportSaveCarportApi;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.dataservice.BitautoDataLoader;
import cn.callalin.bitauto.base.dataservice.BitautoDataServiceUtils;
import cn.callalin.bitauto.base.dataservice.callback.DataServiceContextCallback;
import cn.callalin.bitauto.base.dataservice.callback.ProgressDialogDataServiceContextCallback;
import cn.callalin.bitauto.base.view.loadview.LoadViewStatus;
import cn.callalin.bitauto.base.view.loadview.impl.SimpleLoadNoDataView;
import cn.callalin.bitauto.base.view.loadview.impl.SimpleLoadView;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.carserial.dataservice.SerialDataService;
import cn.callalin.bitauto.clue.InquiryActivity;
import cn.callalin.bitauto.controller.OrderController;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.entity.History;
import cn.callalin.bitauto.model.SecondEntrance;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.sharepref.OtherPrefs;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.view.AckDialog;

import java.util.ArrayList;
import java.util.List;

public class WareHouseFragment extends BitautoBaseFragment {
    /**
     * Lets onResume skip the first resume, leaving the first load to onStartLoading; later resumes
     * reload so rows changed on other screens show up.
     */
    private boolean firstResume = true;
    private ListView lvMyQueried;
    /**
     * Created in initData with an empty list; each non-empty database read replaces its data, and
     * syncToServer reads that data to build the request.
     */
    HistoryAdapter adapter;
    OrderController orderController;
    AckDialog ackDialog;
    RelativeLayout layoutDiscountPush;
    CheckBox cbDiscountPush;

    @Override
    protected void onStartLoading() {
        loadHistoryData();
    }

    @Override
    public void initViews() {
        lvMyQueried = (ListView) findViewById(R.id.lvMyQueried);
        layoutDiscountPush = (RelativeLayout) findViewById(R.id.layoutDiscountPush);
        cbDiscountPush = (CheckBox) findViewById(R.id.cbDiscountPush);

        // The empty-state icon and text are only customised when the load view and its no-data
        // view are the simple implementations; any other kind keeps its defaults.
        if (getLoadView() instanceof SimpleLoadView) {
            SimpleLoadView simpleLoadView = (SimpleLoadView) getLoadView();

            //修改无数据时的提示图标和文字
            if (simpleLoadView.getLoadNoDataView() instanceof SimpleLoadNoDataView) {
                SimpleLoadNoDataView loadNoDataView = (SimpleLoadNoDataView) simpleLoadView.getLoadNoDataView();
                loadNoDataView.setIcon(R.drawable.bitauto__warehouse_no_data);
                loadNoDataView.setMessage("进行了比价的车会自动收录到车库中，我们会在第一时间通知您最新的优惠信息！");
            }
        }
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {
        layoutDiscountPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends 2 when the box is currently checked and 1 when it is not; the box itself
                // is not flipped here, only after the server reports success.
                int status = cbDiscountPush.isChecked() ? 2 : 1;
                cutPricePushSwitch(status);
            }
        });

        lvMyQueried.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                jumpToCarSerial(position);
            }
        });

        lvMyQueried.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                StatisticsUserBehaviorUtils.onEvent(WareHouseFragment.this,"长按");
                // Captured as final so the menu and confirm-dialog listeners below act on the row
                // that was long-pressed, even though they run later.
                final History item = adapter.getItem(position);

                ArrayList<String> options = new ArrayList<>();
                options.add("查看相似车型");
                options.add("删除");

                DialogUtils.showList(options, -1, new DialogUtils.OnListClickListener() {
                    @Override
                    public void onListClick(int which) {
                        // Index 0 is the first option added above; any other index, in practice 1,
                        // is the delete option.
                        if (which == 0) {
                            SerialDataService serialDataService = new SerialDataService();
                            // Looks up similarity for the current city and this row's serial; the
                            // callback shows a progress dialog and opens the result.
                            serialDataService.loadSimilarSerial(
                                    BitAutoAreaManager.getInstance().getCurrentCity().getId(),
                                    item.getSerialId(),
                                    new LoadSimilarSerialCallback(WareHouseFragment.this));
                            StatisticsUtil.onEvent(getActivity(),"进入“我的车库”，查看更多相识车型");
                        } else {
                            // The shared confirm dialog gets a new listener on every long-press,
                            // replacing the old one, so the button deletes only the latest chosen
                            // row.
                            ackDialog.setAckBtnListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    StatisticsUserBehaviorUtils.onEvent(WareHouseFragment.this,"点击删除");
                                    orderController.deleteHistoryAndSynToServer(item);
                                    ackDialog.dismiss();
                                    // Reloading after the delete refreshes the list; a non-empty
                                    // result also re-runs the server sync with the remaining
                                    // serial ids.
                                    loadHistoryData();
                                }
                            });
                            // A failure to show the dialog is logged and dropped, so the
                            // long-press still returns true and the delete is not done.
                            try {
                                ackDialog.show();
                            } catch (Exception ex) {
                                Logger.logException("Exception", ex);
                            }
                        }
                    }
                }, getChildFragmentManager());
                StatisticsUtil.onEvent(getActivity(),"进入“我的车库”，长按");

                return true;
            }
        });

        cbDiscountPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Persists every change of the box, including the flip made after a successful
                // server call, so initData can restore it next time.
                OtherPrefs.from().setWarehousePush(isChecked);
            }
        });
    }

    @Override
    public void initData() {
        List<History> historyList = new ArrayList<>();
        adapter = new HistoryAdapter(getActivity());
        adapter.setOnButtonClickListener(new HistoryAdapter.OnButtonClickListener() {
            @Override
            public void onButtonClick(History history) {
                StatisticsUtil.onEvent(getContext(), OrderEntrance.WareHouse.eventName + "-点击询底价");
                StatisticsUserBehaviorUtils.onEventClickInquiry(WareHouseFragment.this, "点击免费询价", OrderType.GET_PRICE_SERIAL, history.getSerialId(), 0);
                Intent intent = InquiryActivity.newIntent(getContext(), OrderType.GET_PRICE_SERIAL, history.getSerialId(), 0, false, OrderEntrance.WareHouse);
                getContext().startActivity(intent);
            }
        });

        adapter.setData(historyList);
        lvMyQueried.setAdapter(adapter);
        // Restores the box from the saved preference instead of asking the server.
        cbDiscountPush.setChecked(OtherPrefs.from().getWarehousePush());
        ackDialog = new AckDialog(getActivity());
        orderController = new OrderController();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__my_ware_house_fragment;
    }

    @Override
    public void initExtras(Bundle arguments) {

    }

    final void loadHistoryData() {
        // Shows the loading state at once; the background task moves it to NO_DATA or HAS_DATA.
        getLoadView().setLoadViewStatus(LoadViewStatus.LOADING);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final List<History> historyList = BitAutoDB.getInstance().listOrderForHistory(10);  //取出前10条数据
                // On an empty result the push switch row is hidden as well and the adapter keeps
                // its old data, so no sync is started.
                if (historyList.size() == 0) {//没有数据
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getLoadView().setLoadViewStatus(LoadViewStatus.NO_DATA);
                            layoutDiscountPush.setVisibility(View.GONE);
                        }
                    });
                } else {
                    // The adapter gets the new list on the UI thread, and syncToServer is queued
                    // from that post, so the sync reads the new data.
                    CallalinConfig.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getLoadView().setLoadViewStatus(LoadViewStatus.HAS_DATA);
                            layoutDiscountPush.setVisibility(View.VISIBLE);
                            adapter.setData(historyList);
                            adapter.notifyDataSetChanged();
                            syncToServer();
                        }
                    }, 0);
                }
            }
        });
    }


    final void syncToServer() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a background thread; returns with no request when there is no adapter or
                // it holds no rows.
                if (adapter != null && !CollectionUtils.isEmpty(adapter.getData())) {
                    StringBuilder sbSerialIds = new StringBuilder();

                    // Copied before use so a reload that swaps the adapter's data mid-loop cannot
                    // change the size or order being walked.
                    List<History> data = new ArrayList<>(adapter.getData());
                    int count = data.size();

                    // Joins ids with commas and no trailing comma; rows with serial ids 12, 34 and
                    // 56 give "12,34,56".
                    for (int i = 0; i < count; i++) {
                        History history = data.get(i);
                        if (i == 0)
                            sbSerialIds.append(history.getSerialId());
                        else
                            sbSerialIds.append("," + history.getSerialId());
                    }

                    BitautoCarportSaveCarportApi pushApi = new BitautoCarportSaveCarportApi();
                    pushApi.setSerialIds(sbSerialIds.toString());

                    try {
                        // Every shown id is sent on each sync, including rows already synced; only
                        // a true result leads to local updates.
                        if (pushApi.request()) {//推送成功后更新本地为已推送
                            // Reuses the count and the list copy taken before the request, so a
                            // reload during the request does not change which rows are marked.
                            for (int i = 0; i < count; i++) {
                                History history = data.get(i);
                                // Only rows still at the ADD_LOCAL ordinal are rewritten, so rows
                                // already marked as synced cause no database write.
                                if (history.getHistoryCategory() == OrderController.HistoryCategory.ADD_LOCAL.ordinal()) {
                                    history.setHistoryCategory(OrderController.HistoryCategory.ADD_SYN_SERVER.ordinal());
                                    BitAutoDB.getInstance().updateHistoryCar(history);//更新已推送的数据为已推送
                                }
                            }
                        }
                    } catch (ApiException e) {
                        Logger.logException("Exception", e);
                    } catch (HttpException e) {
                        Logger.logException("Exception", e);
                    } catch (InternalException e) {
                        Logger.logException("Exception", e);
                    }
                }
            }
        });
    }

    final void jumpToCarSerial(int position) {
        // Position comes from the list's item click and is resolved against the adapter's current
        // data.
        History history = adapter.getItem(position);
        startActivity(SerialActivity.newIntent(getActivity(), history.getSerialId(), false));
        StatisticsUserBehaviorUtils.onEventClickSeries(this,history.getSerialId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the flag before clearing it, so the reload happens on the second and later resumes
        // only.
        if (!firstResume) {
            loadHistoryData();
        }
        firstResume = false;
    }

    @Override
    public String getStatName() {
        return "我的车库页";
    }

    private void cutPricePushSwitchSuccess(Boolean isSuccess) {
        // Flips the box only when the server returns true; that flip fires the change listener,
        // which saves the new state.
        if (isSuccess) {
            cbDiscountPush.setChecked(!cbDiscountPush.isChecked());
        } else {
            ThreadUtils.toast("设置失败，请重试");
        }
    }

    /**
     * Every exception from the request gets the same network-error toast; the box stays as it was.
     */
    private void cutPricePushSwitchFailure(Exception exception) {
        ThreadUtils.toast("网络错误，请检查网络设置");
    }

    final void cutPricePushSwitch(final int status) {
        // The request runs through the data-service loader, whose Boolean result or exception is
        // passed to the callback below.
        BitautoDataServiceUtils.load(new BitautoDataLoader<Boolean>() {
            @Override
            public Boolean loadData() throws Exception {
                BitautoCarportOrderCarport2Api api = new BitautoCarportOrderCarport2Api();
                api.setOper("set");
                api.setStatus(status);
                return api.request();
            }
        }, new CutPricePushSwitchCallback(this));
    }

    /**
     * Static, so it holds the fragment only through the base class and get(), which is declared to
     * throw WeakRefLostException.
     */
    private static class CutPricePushSwitchCallback extends ProgressDialogDataServiceContextCallback<WareHouseFragment, Boolean> {
        public CutPricePushSwitchCallback(WareHouseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onSuccess(Boolean aBoolean) throws WeakRefLostException {
            get().cutPricePushSwitchSuccess(aBoolean);
        }

        @Override
        public void onFailure(Exception e) throws WeakRefLostException {
            get().cutPricePushSwitchFailure(e);
        }
    }

    /**
     * A new instance is made per long-press, so each similar-series request has its own progress
     * dialog.
     */
    static class LoadSimilarSerialCallback extends DataServiceContextCallback<WareHouseFragment, SerialEntity> {
        private ProgressDialog progressDialog;

        public LoadSimilarSerialCallback(WareHouseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStarted() throws WeakRefLostException {
            // The dialog is built on the first start only and reused if onStarted runs again on
            // this instance.
            if(progressDialog == null) {
                progressDialog = new ProgressDialog(get().getActivity());
                progressDialog.setMessage("请稍候...");
                progressDialog.setCanceledOnTouchOutside(false);
            }

            progressDialog.show();
        }

        @Override
        public void onSuccess(SerialEntity serialEntity) throws WeakRefLostException {
            // A null entity means no similar series was found and gets the same toast as a
            // failure.
            if (serialEntity != null) {
                Constant.getInstance().setSecondEntrance(SecondEntrance.SIMILAR_SERIAL);
                // Sets the secondary entrance to the similar-series value and adds one to its
                // counter before opening the series screen.
                Constant.getInstance().setSecondEntranceTimes(Constant.getInstance().getSecondEntranceTimes() + 1);

                get().startActivity(SerialActivity.newIntent(get().getActivity(),
                        serialEntity.getCsID(), false));

                StatisticsUserBehaviorUtils.onEventClickSeries(get(), "点击查看相似车型",null,serialEntity.getCsID());
            } else {
                ThreadUtils.toast("抱歉，没有找到相似车型");
            }
        }

        @Override
        public void onFailure(Exception e) throws WeakRefLostException {
            // The error itself is not shown or logged; the user only sees the not-found message.
            ThreadUtils.toast("抱歉，没有找到相似车型");
        }

        @Override
        public void onFinished() throws WeakRefLostException {
            // Checks both null and showing, so finishing without onStarted, or after the dialog
            // was already closed, does nothing.
            if(progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
