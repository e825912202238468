/*
 * Shows the newly launched car serials for one year and month, which are passed in as fragment
 * arguments. onCreateView binds the list and the three status panels (loading, network error, no
 * data), starts the async request and builds the notice dialog. The request result reaches
 * loadDataUi, which fills the shared resultData list and installs an adapter. A broadcast
 * receiver, registered in onCreate and unregistered in onDestroy, refreshes the adapter's
 * recommended serials when the remove-recommendation action arrives. Tapping a row opens the
 * serial's main screen if it has a positive serial id, and otherwise shows the notice dialog.
 */
package com.solvino.qichebaojia.lib.chexingku;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.CallalinFragment;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.CarBasicGetNewCarSerialApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.Paging;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.FindCarEntity;
import com.solvino.qichebaojia.lib.chexingku.label.FindCarAdapter;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;
import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.solvino.qichebaojia.lib.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 上市新车fragment
 */
public class CxkFindNewCarFragment extends CallalinFragment {
    /**
     * Read from the arguments in onCreate; they stay null when the fragment has no arguments.
     */
    String year;//时间：年
    String month;//时间：月

    private ListView listView;
    LinearLayout llMsgLoading;
    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;
    FindCarAdapter findCarAdapter;
    /**
     * Created in onCreateView and filled by loadDataUi; the item click handler indexes it by row
     * position, so it must hold rows in the same order as the adapter.
     */
    List<FindCarEntity> resultData;
    /**
     * Built in initCommitDialog after loadData has been started; the click handler checks it for
     * null before use.
     */
    Dialog commitDialog;
    private BroadcastReceiver receiver = null;

    /**
     * Stores year and month under the keys "year" and "month", which onCreate reads back.
     */
    public static CxkFindNewCarFragment newInstance(String year, String month) {
        Bundle bundle = new Bundle();
        bundle.putString("year", year);
        bundle.putString("month", month);
        CxkFindNewCarFragment cxkFindNewCarFragment = new CxkFindNewCarFragment();
        cxkFindNewCarFragment.setArguments(bundle);
        return cxkFindNewCarFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            year = arguments.getString("year");
            month = arguments.getString("month");
        }

        // Registers the receiver with the host activity, so getActivity() must be non-null here;
        // onDestroy undoes this.
        initReceiver();
    }

    private void initReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Acts only on this one action and only once an adapter exists. Before the first
                // non-empty load the update is skipped, and loadDataUi reads the preference itself
                // when it builds the adapter.
                if ("com.solvino.qichebaojia.ACTION_REMOVE_RECOMMEND_NEW_CAR_SERIAL".equals(intent.getAction())
                        && findCarAdapter != null) {
                    findCarAdapter.setRecommendSerial(PreferencePriceUtil.getUserInfoPrefs().bjRecommendNewSerials().get());
                    findCarAdapter.notifyDataSetChanged();
                }
            }
        };

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.solvino.qichebaojia.ACTION_REMOVE_RECOMMEND_NEW_CAR_SERIAL");
        getActivity().registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters the same receiver instance from the activity it was registered with in
        // onCreate.
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Switches the panels to loading and runs the request through ApiExecutor, with callbacks
     * bound to this fragment. On a network error or a failed status, the error panel is shown, and
     * its click calls loadData again, so a retry starts over from the loading state.
     */
    final void loadData() {
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        ApiExecutor.execute(new McbdBaseApiContext<CxkFindNewCarFragment, PageModel<FindCarEntity>>(this) {

            @Override
            public PageModel<FindCarEntity> request() throws Exception {
                UrlParamMap paramMap = new UrlParamMap();
                // String concatenation turns a null year or month into the text "null" instead of
                // throwing.
                paramMap.put("year", "" + year);
                paramMap.put("month", "" + month);

                CarBasicGetNewCarSerialApi api = new CarBasicGetNewCarSerialApi();
                api.setUrlParamMap(paramMap);
                return api.request();
            }

            @Override
            public void onApiSuccess(PageModel<FindCarEntity> data) {
                // The paging information is passed along, but loadDataUi does not use it.
                loadDataUi(data.getPaging(), data.getData());
            }

            @Override
            public void onNetError(String message) {
                super.onNetError(message);
                Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadData();
                    }
                });
            }

            @Override
            public void onFailLoaded(int statusCode, String message) {
                super.onFailLoaded(statusCode, message);
                Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadData();
                    }
                });
            }
        });
    }

    /**
     * Builds a notice dialog that a touch outside does not close. Only the view with id confirm,
     * used here as the OK button, dismisses it.
     */
    private void initCommitDialog() {
        commitDialog = new Dialog(getActivity(), R.style.LevelKnowledgeDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.bj__cxk_cxing_xundijia_dialog, null, false);
        TextView content = (TextView) view.findViewById(R.id.content);
        TextView cancel = (TextView) view.findViewById(R.id.confirm);
        TextView tvTitle = (TextView) view.findViewById(R.id.title);
        tvTitle.setBackgroundColor(Color.parseColor("#ffffff"));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setText("友情提示");

        // Content fills the dialog window in both directions.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        commitDialog.setContentView(view, lp);
        content.setText("厂商还没有发布该车的官方信息哦，请稍后查看!");
        cancel.setClickable(true);
        cancel.setText("确定");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitDialog.dismiss();
            }
        });
        commitDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Appends the results to resultData and builds a new adapter over the whole list. Example:
     * results [] with an empty resultData gives size 0, so the no-data panel is shown. A null
     * results leaves the panels untouched, so the loading panel stays up.
     */
    public void loadDataUi( Paging paging, List<FindCarEntity> results) {
        if (results != null) {
            resultData.addAll(results);
            if (resultData.size() > 0) {
                findCarAdapter = new FindCarAdapter(resultData, getActivity());
                findCarAdapter.setRecommendSerial(PreferencePriceUtil.getUserInfoPrefs().bjRecommendNewSerials().get());
                listView.setAdapter(findCarAdapter);
                Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
            } else {
                Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so root layout params from the XML are not applied.
        View view = inflater.inflate(R.layout.bj__find_new_detail_fragment, null);

        // Reset on every view creation, so a recreated view starts with an empty list.
        resultData = new ArrayList<>();
        listView = (ListView) view.findViewById(R.id.lvNew);
        llMsgLoading = (LinearLayout) view.findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) view.findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) view.findViewById(R.id.llMsgNoData);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StatisticsUtil.onEvent(getActivity(), "上市新车进入车系");
                // Position maps straight into resultData. A null entry or a serial id of 0 or less
                // falls through to the dialog.
                FindCarEntity findCarEntity = resultData.get(position);
                if (findCarEntity != null && findCarEntity.getSerialId() > 0) {
                    SerialMainActivity.launch(getActivity(), findCarEntity.getSerialId(), true, -1,false);
                } else {
                    // Shows the dialog only if it has been built and is not already on screen, so
                    // repeated taps do not stack it.
                    if (commitDialog != null && !commitDialog.isShowing()) {
                        commitDialog.show();
                    }
                }
            }
        });
        // Pauses image loading while the list is scrolled or flung.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        // The dialog is built after the request starts. A tap can only come after this method
        // returns, so the dialog already exists by then.
        loadData();
        initCommitDialog();
        return view;
    }

    @Override
    public String getStatName() {
        // Name reported to statistics for this screen.
        return "上市新车fragment";
    }
}
