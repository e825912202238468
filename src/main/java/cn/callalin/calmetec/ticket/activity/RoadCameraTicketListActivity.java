/*
 * Lists road-camera tickets from a fetched quote, lets the user pick some, and routes the picked
 * set either to the document step or to the payment page. The deal model arrives through the
 * static dealModelCache, not the intent. onCreate reads it, requests the quote with
 * TicketApi.queryWzDeal, and bindResult fills the adapter, which shares the selectedTickets set
 * with this activity; a ticket list that launch puts in the intent is bound the same way. next
 * checks login, selection and the point limit before building an AddInfoFlag. canPay records
 * whether the quote offered any orderable ticket, and decides whether back closes at once or
 * shows a retention dialog.
 */
package cn.callalin.calmetec.ticket.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.ui.framework.widget.loading.ProgressWheelLoadingView;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.entity.RoadCameraHelpTextConfig;
import cn.callalin.calmetec.ticket.model.AddInfoFlag;
import cn.callalin.calmetec.ticket.model.QueryRoadCameraTicketResult;
import cn.callalin.calmetec.ticket.model.RoadCameraTicket;
import cn.callalin.calmetec.ticket.model.WzDealModel;
import cn.callalin.calmetec.utils.ActivityNavigator;
import cn.callalin.calmetec.utils.ApiTask;
import cn.callalin.calmetec.utils.Callback;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.utils.LoginSmsHelper;
import cn.callalin.calmetec.utils.MemCache;
import cn.callalin.calmetec.utils.ThrowingFunction;
import cn.callalin.calmetec.utils.ToastUtils;
import cn.callalin.calmetec.views.StateAbleTextView;
import app.ticket.adapter.RoadCameraTicketAdapter;
import ticket.api.TicketApi;
import ticket.order.ui.HoldBackDialog;
import app.ticket.service.AddInfoUtil;
import app.hometab.WzConfigManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

//电子眼违章详情
public class RoadCameraTicketListActivity extends CallalinActivity implements View.OnClickListener {
    private static final String TAG = "RoadCameraTicketInfoActivity";
    public static final String EXTRA_TICKET_LIST = "key_extra_road_camera_ticket_list";
    public static final String EXTRA_WZ_DEAL_MODEL = "wz_deal_model";
    /**
     * Static hand-off slot: launchWithDealModel puts the model under EXTRA_WZ_DEAL_MODEL and
     * loadDealModel reads it. That key is used here only as a cache key, not as an intent extra.
     */
    public static final MemCache<WzDealModel> dealModelCache = new MemCache<>(MemCache.CacheType.EXPIRE_AFTER_READ);

    private TextView tipsView;
    private StateAbleTextView nextButton;
    private ProgressWheelLoadingView loadingView;
    private RoadCameraTicketAdapter adapter;
    /**
     * Passed to the adapter by reference, so selections made in the list show up here without
     * copying.
     */
    private Set<RoadCameraTicket> selectedTickets = new HashSet<>();

    //是否可以支付（是否获取到了报价）
    private boolean canPay;
    /**
     * The last quote that had items. It supplies the retention dialog's texts and stays null until
     * such a quote arrives.
     */
    @Nullable
    private QueryRoadCameraTicketResult queryResult;

    public static void launchWithDealModel(Context context, WzDealModel wzDealModel) {
        if (context != null && wzDealModel != null) {
            // Stored before the activity starts so onCreate can read it; a null context or model
            // starts nothing.
            dealModelCache.put(EXTRA_WZ_DEAL_MODEL, wzDealModel);
            ActivityNavigator.startActivity(context, RoadCameraTicketListActivity.class);
        }
    }

    /**
     * 启动界面
     *
     * @param context                上下文
     * @param roadCameraTicketInfoList 所有违章的集合列表
     */
    public static void launch(@NonNull Context context, List<RoadCameraTicket> roadCameraTicketInfoList) {
        // A null or empty list is logged, and nothing starts.
        if (CollectionUtils.isEmpty(roadCameraTicketInfoList)) {
            Logger.w(TAG, "roadCameraTicketInfoList is null");
            return;
        }
        Intent intent = new Intent(context, RoadCameraTicketListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_TICKET_LIST, new ArrayList<>(roadCameraTicketInfoList));
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calmetec__activity_road_camera_ticket_list);
        findViewById(R.id.road_camera_ticket_list_title_back).setOnClickListener(this);
        tipsView = (TextView) findViewById(R.id.road_camera_ticket_list_title_tips);
        nextButton = (StateAbleTextView) findViewById(R.id.road_camera_ticket_list_next);
        nextButton.setOnClickListener(this);
        // Stays disabled until bindResult finds at least one orderable ticket.
        nextButton.setEnable(false);
        loadingView = (ProgressWheelLoadingView) findViewById(R.id.view_loading);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.road_camera_ticket_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration());
        adapter = new RoadCameraTicketAdapter(this, selectedTickets);
        recyclerView.setAdapter(adapter);
        loadDealModel();
        // launch hands the tickets over in the intent; they are shown as a quote's items would be.
        List<RoadCameraTicket> passedTickets = (List<RoadCameraTicket>) getIntent().getSerializableExtra(EXTRA_TICKET_LIST);
        if (CollectionUtils.isNotEmpty(passedTickets)) {
            QueryRoadCameraTicketResult passed = new QueryRoadCameraTicketResult();
            passed.setItemList(passedTickets);
            bindResult(passed);
        }
        showHelpText();

        // A static flag on TicketPayInfoActivity, set true on every creation here and cleared in
        // onBackPressed when the retention dialog is shown.
        TicketPayInfoActivity.interceptBack = true;
    }

    private void showHelpText() {
        final RoadCameraHelpTextConfig helpTextConfig = WzConfigManager.getInstance().getWzQuoteRight();
        // The tip stays hidden when there is no config or its name is empty; otherwise tapping it
        // opens the configured URL.
        if (helpTextConfig == null || !StringUtils.isNotEmpty(helpTextConfig.getName())) {
            tipsView.setVisibility(View.GONE);
        } else {
            tipsView.setText(helpTextConfig.getName());
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlOpener.open(helpTextConfig.getUrl());
                }
            });
        }
    }

    @Override
    public String getStatName() {
        return "电子眼订单提交";
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.road_camera_ticket_list_title_back) {
            onBackPressed();
        } else if (id == R.id.road_camera_ticket_list_next) {
            EventTracker.OrderSubmitPage.clickNextStep();
            next();
        }
    }

    private void next() {
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        // With no user or no account id, only the login SMS flow starts.
        if (authUser == null || TextUtils.isEmpty(authUser.getCallalinId())) {
            LoginSmsHelper.sendLoginSms(this, "违章代办");
            return;
        }
        if (CollectionUtils.isEmpty(selectedTickets)) {
            ThreadUtils.toast("您还没有选择要代缴的违章");
            return;
        }
        // Only a selection whose summed score passes isScoreWithinLimit goes on.
        if (!isScoreWithinLimit(selectedTickets)) {
            ToastUtils.showToast("亲，一次可处理违章总扣分不能大于11分");
            return;
        }
        // A null flag means no extra documents are needed, so the pay page opens directly with no
        // files or info.
        AddInfoFlag addInfoFlag = AddInfoUtil.buildAddInfoFlag(selectedTickets);

        if (addInfoFlag == null) {
            TicketPayInfoActivity.startWithRoadCameraTickets(this, selectedTickets, null, null);
        } else {
            // The car number comes from whichever ticket the HashSet yields first. Iteration order
            // is not defined, so with several cars selected any one of them may be used.
            String carNo = "";
            if (CollectionUtils.isNotEmpty(selectedTickets)) {
                Iterator<RoadCameraTicket> iterator = selectedTickets.iterator();
                if (iterator.hasNext()) {
                    RoadCameraTicket ticket = iterator.next();
                    if (ticket != null) {
                        carNo = ticket.getCarNo();
                    }
                }
            }
            // -1 marks a new order, which AddTicketInfoActivity sends on to the pay page after it
            // collects the data.
            AddTicketInfoActivity.start(this, -1, addInfoFlag, selectedTickets, carNo);
        }
        // Once the user has moved on, pressing back on this screen closes it without the retention
        // dialog.
        canPay = false;
    }

    // 判断是否在扣分上限之内
    private boolean isScoreWithinLimit(Set<RoadCameraTicket> roadCameraTickets) {
        // Scores 6 and 4 sum to 10 and pass; 6 and 5 sum to 11 and fail, so the allowed total is 0
        // to 10.
        int score = 0;
        for (RoadCameraTicket ticket : roadCameraTickets) {
            score += ticket.getScore();
        }
        return score < 11;
    }

    /**
     * 获取报价
     */
    private void loadDealModel() {
        WzDealModel dealModel = dealModelCache.get(EXTRA_WZ_DEAL_MODEL);
        // With no cached model or no records, the loading view stays hidden, the button stays
        // disabled and the list stays empty.
        if (dealModel == null || CollectionUtils.isEmpty(dealModel.getRecordList())) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        new ApiTask<>(this, dealModel, new ThrowingFunction<WzDealModel, QueryRoadCameraTicketResult>() {
            @Override
            public QueryRoadCameraTicketResult apply(WzDealModel model) throws Exception {
                return new TicketApi().queryWzDeal(model);
            }
        }).setOnSuccess(new Callback<QueryRoadCameraTicketResult>() {
            @Override
            public void accept(QueryRoadCameraTicketResult result) {
                bindResult(result);
                loadingView.setVisibility(View.GONE);
            }
        }).setOnFailure(new Callback<Exception>() {
            @Override
            public void accept(Exception e) {
                // On failure, only a toast is shown; canPay stays false, so back closes directly.
                ThreadUtils.toast("没有报价，请稍候再试试");
                loadingView.setVisibility(View.GONE);
            }
        }).execute();
    }

    private void bindResult(QueryRoadCameraTicketResult result) {
        // An empty item list is ignored entirely, leaving queryResult, canPay and the button as
        // they were.
        if (result == null || CollectionUtils.isEmpty(result.getItemList())) {
            return;
        }
        queryResult = result;
        EventTracker.OrderSubmitPage.reportSuccess();

        // 分离出可处理的票据和不可处理的票据
        List<RoadCameraTicket> listCanOrder = new ArrayList<>();
        List<RoadCameraTicket> listNotOrder = new ArrayList<>();
        for (RoadCameraTicket ticket : result.getItemList()) {
            if (ticket.isCanOrder()) {
                listCanOrder.add(ticket);
            } else {
                listNotOrder.add(ticket);
            }
        }

        if (CollectionUtils.isNotEmpty(listCanOrder)) { // 只要有可处理的票据，按钮均可点
            EventTracker.OrderSubmitPage.reportProxyAvailable();
            canPay = true;
            nextButton.setEnable(true);
            // Server-supplied text overrides the default label in both branches.
            if (StringUtils.isNotEmpty(result.getNext())) {
                nextButton.setText(result.getNext());
            } else {
                nextButton.setText("下一步");
            }
        } else {
            nextButton.setEnable(false);
            if (StringUtils.isNotEmpty(result.getNext())) { // 没有可代缴的票据，按钮标识为不可用
                nextButton.setText(result.getNext());
            } else { // 没有可代缴的违章，按钮标识为不可用
                nextButton.setText("暂无可代缴违章，请前往交管局办理 ");
            }
        }

        // Worked order: items A (can), B (not), C (can) become [A, C, blank, B]. With no orderable
        // items, the list starts with the blank separator.
        if (CollectionUtils.isNotEmpty(listNotOrder)) {
            listCanOrder.add(new RoadCameraTicket()); // 空票据作为可处理与不可处理票据之间的分隔项
            listCanOrder.addAll(listNotOrder);
        }

        adapter.setData(listCanOrder);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Without an orderable quote, or after next has reset canPay, back simply closes the
        // screen. Otherwise a HoldBackDialog with the quote's texts (or empty strings) opens and
        // the screen stays.
        if (!canPay || isDestroyed()) {
            finish();
        } else {
            String rightTextBtn = queryResult != null ? queryResult.getDialogBtnRight() : "";
            String leftTextBtn = queryResult != null ? queryResult.getDialogBtnLeft() : "";
            String popWindowContent = queryResult != null ? queryResult.getDialogContent() : "";
            new HoldBackDialog(this, popWindowContent, rightTextBtn, leftTextBtn).show();

            TicketPayInfoActivity.interceptBack = false;
        }
        // Tracked on every back press, whichever branch ran.
        EventTracker.OrderSubmitPage.clickBack();
    }

    private static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Converts 3.5 dp to pixels and applies it above and below each item, so neighbouring
            // items end up 7 dp apart.
            int offset3dp = DisplayUtils.dip2px(3.5f);
            outRect.set(0, offset3dp, 0, offset3dp);
        }
    }
}
