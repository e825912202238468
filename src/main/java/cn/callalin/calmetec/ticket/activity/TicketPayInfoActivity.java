/*
 * Shows the order-confirmation page for paying a traffic ticket on the user's behalf, then submits
 * the order and hands the returned payment info to the payment page. The order type in the
 * launching intent picks a TicketInfoService, which loads its data from the intent and supplies
 * every displayed text, the name and fast-processing setup, the total and the extra order-form
 * fields. Coupons are fetched per type and car; the selected coupon, maximum cut-off, VIP cut-off
 * and VIP-fast flag are shared fields that feed both the VIP row and the total. Local broadcasts
 * close the page or refresh coupons after login.
 */
package cn.callalin.calmetec.ticket.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.http.NameValuePair;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.coupon.data.CouponApi;
import cn.callalin.calmetec.coupon.data.CouponDataInPaying;
import cn.callalin.calmetec.coupon.data.CouponEntity;
import cn.callalin.calmetec.entity.OrderFastFeeConfig;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.calmetec.ticket.model.AddCarFile;
import cn.callalin.calmetec.ticket.model.AddCarInfo;
import cn.callalin.calmetec.ticket.model.OrderForm;
import cn.callalin.calmetec.ticket.model.RoadCameraTicket;
import cn.callalin.calmetec.ticket.model.RoadCameraTicketPayInfo;
import cn.callalin.calmetec.ticket.model.TicketInfo;
import cn.callalin.calmetec.ticket.model.TicketPayInfo;
import cn.callalin.calmetec.utils.ApiTask;
import cn.callalin.calmetec.utils.Action;
import cn.callalin.calmetec.utils.Callback;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.utils.KeyboardUtils;
import cn.callalin.calmetec.utils.LoginSmsHelper;
import cn.callalin.calmetec.utils.ThrowingFunction;
import cn.callalin.calmetec.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ticket.service.CommonTicketInfoService;
import app.ticket.service.RoadCameraTicketInfoService;
import app.ticket.service.TicketInfoService;

import ticket.order.ui.BusinessQuickDialog;
import ticket.order.ui.HoldBackDialog;

import app.ticket.adapter.CouponAdapter;
import ticket.api.TicketApi;
import app.hometab.CarCircleManager;
import app.hometab.WzConfigManager;
import vehicle.VehicleManager;
import cn.callalin.android.core.activity.UrlOpener;

/**
 * One screen serves both order types, so everything that differs between them goes through
 * payInfoProvider or an orderType check.
 */
public class TicketPayInfoActivity extends CallalinActivity implements View.OnClickListener {

    /**
     * Values carried in EXTRA_PAY_INFO_TYPE; onCreate closes the page for anything other than
     * TICKET or ROAD_CAMERA_TICKET, including the NONE default when the extra is absent.
     */
    private interface OrderType2 {
        int NONE = 0;                   // orderType 的默认类型
        int TICKET = 16;                // 纸质罚单
        int ROAD_CAMERA_TICKET = 17;    // 电子眼罚单
    }

    /**
     * Extra keys read by the TicketInfoService implementations through loadFromIntent; the start
     * methods below are the only writers shown.
     */
    public static final String EXTRA_ROAD_CAMERA_TICKET_SET = "key_extra_road_camera_ticket_set";
    public static final String EXTRA_ADD_CAR_INFO_LIST = "key_extra_add_car_info_list";
    public static final String EXTRA_ADD_CAR_FILE_LIST = "key_extra_add_car_file_list";
    /**
     * Opened when the agreement row is tapped; its title text comes from the provider.
     */
    private static final String SHARE_AGREEMENT_URL = "http://share.calmetec.example/weizhang-issueagree/agree.html?" +
            "shareProduct=weizhang&shareKey=weizhang-issueagree&placeKey=weizhang-issueagree";
    /**
     * Local broadcast action that makes any open instance of this page finish, handled by the
     * receiver at the end of the class.
     */
    public static final String ACTION_CLOSE_PAGE = "action_close_page_for_pay_info";
    public static final String EXTRA_TICKET_INFO = "key_extra_ticket_info";
    public static final String EXTRA_PAY_INFO_TYPE = "key_extra_pay_info_type";

    public static final String EXTRA_TICKET_IMAGE_URL = "key_extra_ticket_image_url";
    public static final String EXTRA_TICKET_NAME = "key_extra_ticket_name";

    public static final String TAG = TicketPayInfoActivity.class.getSimpleName();
    
    private TextView carNoView, ticketNoView;
    private EditText phoneEdit, nameEdit;
    private View nameLayout, lateCostLayout, quickLayout, quickCostLayout, couponBottomLayout, vipLayout;
    private CheckBox quickCheck, wxPayCheck, aliPayCheck, clauseCheck;
    private TextView fineView, lateCostView, quickCostView, quickCostTipView, serviceCostView, clauseTitleView;
    private TextView totalCostView, tipsView, submitView;
    private TextView couponAmountView, loginCouponView, vipCutOffView;
    private RecyclerView couponList;

    /**
     * Set once in onCreate from the intent; later it also picks the coupon type, whether the fast
     * flag goes on the order form and which create-order API is called.
     */
    private int orderType;

    /**
     * Assigned only in onCreate; every later callback relies on it being non-null, which holds
     * because onCreate finishes early when it cannot be set.
     */
    private TicketInfoService payInfoProvider;
    private CouponAdapter couponAdapter;

    /**
     * Static, so it is shared by every instance and by any other class that writes it; it starts
     * true, and while true the back key always shows the hold-back dialog.
     */
    public static boolean interceptBack = true;

    /**
     * Set by the coupon adapter callback and cleared when a reload returns no coupons; null means
     * the order goes out with coupon id -1 and a coupon amount of "0".
     */
    @Nullable
    private CouponEntity selectedCoupon;    // 选中的优惠券
    /**
     * These three come from the coupon response and stay 0 or false until it arrives, so the first
     * render shows no VIP discount and the non-VIP fast fee text.
     */
    private int maxCutOff;  // 总抵扣上限
    private int vipCutOff;  // VIP折扣的价格
    private boolean canVipFast; // 是否可享有VIP免费加急特权
    /**
     * Starts true so the first onResume loads the coupon section; it is set again only after an
     * order is created with a coupon, so returning from payment reloads the coupon list.
     */
    private boolean pendingLoginRefresh = true;

    /**
     * Launches the paper-ticket flow with the TicketInfo and the image URL and name the provider
     * may read.
     */
    public static void startWithTicketInfo(@NonNull Context context, TicketInfo ticketInfo,
                                  String imageUrl, String ticketName) {
        Intent intent = new Intent(context, TicketPayInfoActivity.class);
        // Starting an activity from a non-Activity context needs a new task, otherwise the
        // platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_TICKET_INFO, ticketInfo);
        intent.putExtra(EXTRA_PAY_INFO_TYPE, OrderType2.TICKET);
        intent.putExtra(EXTRA_TICKET_IMAGE_URL, imageUrl);
        intent.putExtra(EXTRA_TICKET_NAME, ticketName);
        context.startActivity(intent);
    }

    /**
     * Launches the road-camera flow; the set and lists are cast to HashSet and ArrayList so they
     * travel as Serializable extras, so callers must pass those concrete types or the cast throws
     * ClassCastException.
     */
    public static void startWithRoadCameraTickets(@NonNull Context context,
                                         Set<RoadCameraTicket> roadCameraTicketSet,
                                         List<AddCarFile> fileList,
                                         List<AddCarInfo> carInfoList) {
        Intent intent = new Intent(context, TicketPayInfoActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_ROAD_CAMERA_TICKET_SET, (HashSet<RoadCameraTicket>) roadCameraTicketSet);
        intent.putExtra(EXTRA_ADD_CAR_FILE_LIST, (ArrayList<AddCarFile>) fileList);
        intent.putExtra(EXTRA_ADD_CAR_INFO_LIST, (ArrayList<AddCarInfo>) carInfoList);
        intent.putExtra(EXTRA_PAY_INFO_TYPE, OrderType2.ROAD_CAMERA_TICKET);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An unknown or missing type toasts and closes; a provider that cannot load its data
        // closes without a toast, leaving the message to the provider.
        orderType = getIntent().getIntExtra(EXTRA_PAY_INFO_TYPE, OrderType2.NONE);
        if (orderType == OrderType2.TICKET) {
            payInfoProvider = new CommonTicketInfoService();
        } else if (orderType == OrderType2.ROAD_CAMERA_TICKET) {
            payInfoProvider = new RoadCameraTicketInfoService();
        } else {
            ToastUtils.showToast("罚单信息不存在，请重试");
            finish();
            return;
        }
        if (!payInfoProvider.loadFromIntent(getIntent())) {
            finish();
            return;
        }
        // initView must run first because setData and registerLocalReceivers assume the views
        // exist; the receiver is registered last so a login broadcast cannot reach an unbuilt
        // layout.
        initView();
        setData();
        registerLocalReceivers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also runs when onCreate returned early, in which case no receiver was registered.
        unregisterLocalReceivers();
    }

    @Override
    public void onBackPressed() {
        // Only the road-camera flow can skip the dialog, and only once the static flag has been
        // cleared; otherwise the dialog with the provider's tip decides whether to leave. The back
        // click is tracked in both branches.
        if (!interceptBack && payInfoProvider instanceof RoadCameraTicketInfoService) {
            Logger.d(TAG, "已经在报价页面返回拦截一次了，订单提交页面不再拦截");
            finish();
        } else {
            new HoldBackDialog(this, payInfoProvider.getPayTip(), "去意已决", "我再想想").show();
        }
        EventTracker.OrderConfirmPage.clickBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingLoginRefresh) {
            updateCouponSection();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ticket_pay_info_submit) {
            EventTracker.OrderConfirmPage.clickGoPay();
            // The current text of both fields and the chosen pay type are read at tap time, so
            // submitOrder validates exactly what is on screen.
            submitOrder(phoneEdit.getText().toString(), nameEdit.getText().toString(), getPayType());
        } else if (id == R.id.ticket_pay_info_quick_icon) {
            new BusinessQuickDialog(this).show();
        } else if (id == R.id.ticket_pay_info_back) {
            onBackPressed();
        } else if (id == R.id.ticket_pay_info_order_list) {
            TicketOrderListActivity.launch(this);
        } else if (id == R.id.ticket_pay_info_clause_layout) {
            UrlOpener.open(SHARE_AGREEMENT_URL);
        }
    }

    @Override
    public String getStatName() {
        return "订单确认";
    }

    /**
     * Binds views and listeners only; values are filled later by setData, so the check listeners
     * bound here are already active when the provider sets up the fast option.
     */
    private void initView() {
        setContentView(R.layout.calmetec__activity_ticket_pay_info);
        carNoView = (TextView) findViewById(R.id.ticket_pay_info_car_no);
        ticketNoView = (TextView) findViewById(R.id.ticket_pay_info_no);
        phoneEdit = (EditText) findViewById(R.id.ticket_pay_info_phone);
        nameLayout = findViewById(R.id.ticket_pay_info_name_layout);
        nameEdit = (EditText) findViewById(R.id.ticket_pay_info_name);
        quickCheck = (CheckBox) findViewById(R.id.ticket_pay_info_quick_check);
        fineView = (TextView) findViewById(R.id.ticket_pay_info_fine);
        serviceCostView = (TextView) findViewById(R.id.ticket_pay_info_service_cost);
        lateCostLayout = findViewById(R.id.ticket_pay_info_late_cost_layout);
        lateCostView = (TextView) findViewById(R.id.ticket_pay_info_late_cost);
        quickLayout = findViewById(R.id.ticket_pay_info_quick_layout);
        quickCostLayout = findViewById(R.id.ticket_pay_info_quick_cost_layout);
        quickCostView = (TextView) findViewById(R.id.ticket_pay_info_quick_cost);
        quickCostTipView = (TextView) findViewById(R.id.ticket_pay_info_quick_cost_tip);
        wxPayCheck = (CheckBox) findViewById(R.id.ticket_pay_info_wx_pay_check);
        aliPayCheck = (CheckBox) findViewById(R.id.ticket_pay_info_ali_pay_check);
        clauseCheck = (CheckBox) findViewById(R.id.ticket_pay_info_clause);
        clauseTitleView = (TextView) findViewById(R.id.ticket_pay_info_clause_title);
        totalCostView = (TextView) findViewById(R.id.ticket_pay_info_total_cost);
        tipsView = (TextView) findViewById(R.id.ticket_pay_info_tips);
        submitView = (TextView) findViewById(R.id.ticket_pay_info_submit);
        submitView.setOnClickListener(this);

        couponAmountView = (TextView) findViewById(R.id.tv_coupon_amount);
        couponBottomLayout = findViewById(R.id.ticket_pay_info_coupon_bottom);
        loginCouponView = (TextView) findViewById(R.id.tv_login_see_coupon);
        couponList = (RecyclerView) findViewById(R.id.ls_coupon);

        vipLayout = findViewById(R.id.ticket_pay_info_vip_layout);
        vipCutOffView = (TextView) findViewById(R.id.ticket_pay_info_vip_cutoff);

        loginCouponView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginSmsHelper.sendLoginSms(TicketPayInfoActivity.this, "订单确认");
                EventTracker.OrderConfirmPage.clickLoginView();
            }
        });
        findViewById(R.id.ticket_pay_info_quick_icon).setOnClickListener(this);
        findViewById(R.id.ticket_pay_info_back).setOnClickListener(this);
        findViewById(R.id.ticket_pay_info_clause_layout).setOnClickListener(this);
        findViewById(R.id.ticket_pay_info_order_list).setOnClickListener(this);
        // Pre-fills the phone from the logged-in account; setData overwrites it if the provider
        // carries its own phone.
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user != null) {
            phoneEdit.setText(user.getPhone());
        }
        phoneEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.OrderConfirmPage.clickEditPhone();
            }
        });
        nameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.OrderConfirmPage.clickInputName();
            }
        });

        // Registered before setData so any check-state change the provider makes in
        // setupFastOption runs the listener and updates tips and total.
        bindPayCheckListeners();
        bindPhoneWatcher();
    }

    private void updateCouponSection() {
        // Logged out: the coupon row becomes a login prompt, and the list and empty-state row are
        // hidden.
        if (!AccountManager.getInstance().isLogin()) {
            loginCouponView.setVisibility(View.VISIBLE);
            couponList.setVisibility(View.GONE);
            couponBottomLayout.setVisibility(View.GONE);
            couponAmountView.setText("登录后使用");
            couponAmountView.setTextColor(Color.parseColor("#FF801A"));
            couponAmountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginSmsHelper.sendLoginSms(TicketPayInfoActivity.this, "订单确认");
                    EventTracker.OrderConfirmPage.clickLoginView();
                }
            });
        } else {
            // Logged in: starts from the "no coupons" state, and showCouponData switches to the
            // list when coupons arrive.
            couponAmountView.setText("暂无可用优惠券");
            couponAmountView.setTextColor(Color.parseColor("#33000000"));
            couponAmountView.setOnClickListener(null);
            loginCouponView.setVisibility(View.GONE);
            couponList.setVisibility(View.GONE);
            couponBottomLayout.setVisibility(View.VISIBLE);
            // The adapter and horizontal layout manager are created once and reused on later
            // refreshes after login or payment.
            if (couponAdapter == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                couponList.setLayoutManager(layoutManager);
                couponAdapter = new CouponAdapter(this, new CouponAdapter.OnCouponSelectedListener() {
                    @Override
                    public void onCouponSelected(CouponEntity coupon) {
                        // A new selection changes both the total and the VIP cut-off left under
                        // maxCutOff, so both rows are refreshed.
                        selectedCoupon = coupon;
                        updateTotalCost();  // 优惠券更改只影响现价和加急费
                        updateFastAndVipCost();
                    }
                });
                couponList.setAdapter(couponAdapter);
            }
        }
        // Cleared before loading, so onResume does not repeat the request until
        // requestCouponRefresh sets it again.
        pendingLoginRefresh = false;
        // Paper tickets ask for "ticket" coupons and every other type for "wz"; the request is
        // sent even when logged out, and the success callback then discards the result.
        String couponType = orderType == OrderType2.TICKET ? "ticket" : "wz";
        loadCoupons(couponType);
    }

    private void bindPhoneWatcher() {
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Eleven characters is the same length submitOrder requires, so the keyboard
                // closes as soon as a number of valid length is typed.
                if (s != null && s.toString().length() == 11) { //输完手机号，自动收键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && imm.isActive()) {
                        imm.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
                    }
                }
            }
        });
    }

    private void setData() {
        carNoView.setText(String.format("车牌号: %s", payInfoProvider.getCarNo()));
        ticketNoView.setText(payInfoProvider.getDocumentNoText());

        // An empty provider phone keeps whatever initView filled from the account; a non-empty one
        // replaces it and puts the cursor at the end.
        String phone = payInfoProvider.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            phoneEdit.setText(phone);
            phoneEdit.setSelection(phone.length());
        }

        payInfoProvider.fillOwnerName(nameLayout, nameEdit);
        fineView.setText(payInfoProvider.getFineText());
        serviceCostView.setText(payInfoProvider.getServiceFeeText());
        // canVipFast is still false here because coupons have not loaded; updateFastAndVipCost
        // rewrites this text after the response.
        quickCostView.setText(payInfoProvider.getFastFeeText(canVipFast));
        clauseTitleView.setText(payInfoProvider.getAgreementText());

        // Reads the check state before setupFastOption runs; only a checked paper-ticket fast
        // option shows the configured fast-fee tip, and a missing config leaves the tip unchanged
        // and logs an error.
        if (orderType == OrderType2.TICKET && quickCheck.isChecked()) {
            OrderFastFeeConfig config = WzConfigManager.getInstance().getOrderFastFeeConfig();
            if (config != null && config.ticketFast != null) {
                tipsView.setText(config.ticketFast);
            } else {
                Logger.e(TicketPayInfoActivity.class.getName(), "FastfeeTip Empty");
            }
        } else {
            tipsView.setText(payInfoProvider.getPayTip());
        }

        // The provider decides whether the late-fee and fast rows are shown and may set the fast
        // check state.
        payInfoProvider.showLateFee(lateCostLayout, lateCostView);
        payInfoProvider.showFastFee(quickCheck, quickLayout, quickCostLayout);

        // Renders the first total with no coupon and a VIP cut-off of 0.
        updateTotalCost();
    }

    private void loadCoupons(final String type) {
        new ApiTask<>(this, null, new ThrowingFunction<NameValuePair, CouponDataInPaying>() {
            @Override
            public CouponDataInPaying apply(@Nullable NameValuePair param) throws Exception {
                return new CouponApi().getCouponsByType(
                        type,
                        payInfoProvider.getCarNo(),
                        payInfoProvider.getCarType(),
                        payInfoProvider.getVendor()
                );
            }
        }).setOnSuccess(new Callback<CouponDataInPaying>() {
            @Override
            public void accept(CouponDataInPaying data) {
                // Login is checked again on response because the user may have logged in or out
                // while the request was running.
                if (AccountManager.getInstance().isLogin()) {
                    showCouponData(data);
                } else {
                    Logger.d(TicketPayInfoActivity.class.getName(), "未登录请求，是为了告诉服务器用户到了这个页面了，但是数据不会刷新到页面上去");
                }
            }
        }).execute();
    }

    private void showCouponData(CouponDataInPaying data) {
        if (data == null) {
            return;
        }
        ArrayList<CouponEntity> list = data.getItemList();
        // An empty list also drops any earlier selection so the total no longer deducts a coupon
        // that is gone.
        if (CollectionUtils.isEmpty(list)) {
            couponList.setVisibility(View.GONE);
            couponBottomLayout.setVisibility(View.VISIBLE);
            selectedCoupon = null;
        } else {
            couponList.setVisibility(View.VISIBLE);
            couponBottomLayout.setVisibility(View.GONE);
            couponAdapter.setData(list);
        }

        // The cut-off values are stored even for an empty list, so VIP discounts and VIP-fast
        // apply without a coupon.
        maxCutOff = data.getMaxCutOff();
        vipCutOff = data.getVipCutOff();
        canVipFast = data.getCanVipFast();

        // Both rows are refreshed because the VIP discount and VIP-fast flag can change with each
        // response.
        updateFastAndVipCost();
        updateTotalCost();
    }

    private void updateTotalCost() {
        // Without a coupon the provider gets "0" as the amount, and the coupon row text is not
        // touched.
        String couponAmount = "0";
        if (selectedCoupon != null) {
            couponAmount = selectedCoupon.getAmount();
            couponAmountView.setText(String.format("- ¥ %s", couponAmount));
            couponAmountView.setTextColor(Color.parseColor("#FF801A"));
        }
        totalCostView.setText(payInfoProvider.formatTotal(
                quickCheck.isChecked(),
                couponAmount,
                getVipCutOff(),
                canVipFast)
        );
    }

    /**
     * Caps the VIP discount so VIP plus coupon stay within maxCutOff. The coupon amount is parsed
     * as a float and rounded up. Example: vipCutOff 10, maxCutOff 15, coupon "8.5" gives 9; 10 + 9
     * = 19 exceeds 15, so the result is max(15 - 9, 0) = 6. A coupon of 20 gives max(-5, 0) = 0.
     */
    private int getVipCutOff() {
        if (selectedCoupon != null) {
            try {
                int couponAmount = (int) Math.ceil(Float.valueOf(selectedCoupon.getAmount()));
                return vipCutOff + couponAmount <= maxCutOff ? vipCutOff : Math.max(maxCutOff - couponAmount, 0);
            } catch (Exception e) {
                Logger.e(TAG, e.toString());
            }
        }
        return vipCutOff;
    }

    public void updateFastAndVipCost() {
        quickCostTipView.setText(canVipFast ? "加急费（VIP免费加急）" : "加急费");
        quickCostView.setText(payInfoProvider.getFastFeeText(canVipFast));

        // A zero or negative cut-off, for example when the coupon alone reaches maxCutOff, hides
        // the VIP row instead of showing "- ¥ 0".
        if (getVipCutOff() <= 0) {
            vipLayout.setVisibility(View.GONE);
        } else {
            vipLayout.setVisibility(View.VISIBLE);
            vipCutOffView.setText(String.format("- ¥ %s", getVipCutOff()));
        }
    }

    private void bindPayCheckListeners() {
        wxPayCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking one pay option unchecks the other, which also fires that option's
                // listener and its tracking event. Unchecking by hand can leave neither checked,
                // and submitOrder rejects that.
                if (isChecked) {
                    aliPayCheck.setChecked(false);
                }
                EventTracker.OrderConfirmPage.clickPayWechat();
            }
        });
        aliPayCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    wxPayCheck.setChecked(false);
                }
                EventTracker.OrderConfirmPage.clickPayAlipay();
            }
        });
        quickCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The fast-fee row follows the check; the tip switches between the configured
                // fast-fee tip and the provider's pay tip.
                quickCostLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                EventTracker.OrderConfirmPage.clickRushOrder();
                if (isChecked) {
                    OrderFastFeeConfig config = WzConfigManager.getInstance().getOrderFastFeeConfig();
                    // 对空判断
                    if (config != null && config.ticketFast != null) {
                        tipsView.setText(config.ticketFast);
                    } else {
                        Logger.e(TicketPayInfoActivity.class.getName(), "FastfeeTip Empty");
                    }
                } else {
                    tipsView.setText(payInfoProvider.getPayTip());
                }
                // Only the total needs refreshing, because the VIP row depends on the coupon and
                // cut-offs, not on the fast option.
                updateTotalCost();  // 加急和加急费状态变更只影响总价
            }
        });
    }

    private void submitOrder(String phone, String name, String payType) {
        // Exactly one pay option must be checked; the checks run in on-screen order and each
        // failure toasts and returns without building an order.
        if (!wxPayCheck.isChecked() && !aliPayCheck.isChecked()
                || wxPayCheck.isChecked() && aliPayCheck.isChecked()) {
            ToastUtils.showToast("请选择正确的支付方式");
            return;
        }

        if (!clauseCheck.isChecked()) {
            ToastUtils.showToast("请勾选同意《罚款代缴服务须知》");
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入您的手机号");
            KeyboardUtils.showKeyboard(phoneEdit);
            return;
        }
        if (phone.length() != 11) {
            ToastUtils.showToast("请输入11位手机号");
            KeyboardUtils.showKeyboard(phoneEdit);
            phoneEdit.setSelection(phone.length());
            return;
        }
        // The name is required only when the provider left the name field visible.
        if (nameLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入您的姓名");
            KeyboardUtils.showKeyboard(nameEdit);
            return;
        }

        final OrderForm orderForm = new OrderForm();

        // -1 tells the server that no coupon is used.
        if (selectedCoupon != null) {
            orderForm.setCouponId(selectedCoupon.getId());
        } else {
            orderForm.setCouponId(-1L);
        }

        orderForm.setPhone(phone);
        orderForm.setName(name);

        if (orderType == OrderType2.TICKET) {
            orderForm.setFast(quickCheck.isChecked());
        } else if (orderType == OrderType2.ROAD_CAMERA_TICKET){
            // For road-camera orders a typed name that differs from the saved vehicle's owner name
            // is written back to the vehicle and marked unsynced; any failure there is logged and
            // does not stop the order.
            try {
                VehicleEntity vehicleEntity = VehicleManager.getInstance().findVehicle(payInfoProvider.getCarNo(), payInfoProvider.getCarType());
                if (vehicleEntity != null && StringUtils.isNotEmpty(name) && !name.equals(vehicleEntity.getCarUserName())) {
                    vehicleEntity.setCarUserName(name);
                    vehicleEntity.setSync(false);
                    CarCircleManager.getInstance().updateVehicle(vehicleEntity);
                }
            } catch (Exception e) {
                Logger.e(TicketPayingActivity.class.getName(), e.getMessage());
            }
        }

        orderForm.setPayType(payType);
        orderForm.setCallalinId(getCallalinId());

        // The provider adds its own fields after the shared ones, so it can override anything set
        // above.
        payInfoProvider.fillOrderForm(orderForm);

        // Any type that is not TICKET goes to the road-camera API; onCreate guarantees only the
        // two known types reach here.
        if (orderType == OrderType2.TICKET) {
            submitTicketOrder(orderForm);
        } else {
            submitRoadCameraOrder(orderForm);
        }
    }

    private void submitTicketOrder(OrderForm orderForm){
        new ApiTask<>(this, orderForm, new ThrowingFunction<OrderForm, TicketPayInfo>() {
            @Override
            public TicketPayInfo apply(OrderForm params) throws Exception {
                return new TicketApi().createTicketOrder(params);
            }
        }).setOnSuccess(new Callback<TicketPayInfo>() {
            @Override
            public void accept(TicketPayInfo ticketPayInfo) {
                handleTicketPayInfo(ticketPayInfo);
                EventTracker.OrderConfirmPage.onPaperOrderSuccess();
            }
        }).setOnFailure(new Callback<Exception>() {
            @Override
            public void accept(Exception error) {
                Logger.w("罚单下单", "payTicketOrder.onApiFailure: " + error.getMessage());
                ToastUtils.showToast(error.getMessage());
                EventTracker.OrderConfirmPage.onPaperOrderFailed();
            }
        }).setOnStarted(new Action() {
            @Override
            public void execute() {
                // The submit button stays disabled while the request runs, so repeated taps cannot
                // create duplicate orders.
                submitView.setEnabled(false);
            }
        }).setOnFinished(new Action() {
            @Override
            public void execute() {
                // Re-enabled on both success and failure, so the user can retry after an error
                // toast.
                submitView.setEnabled(true);
            }
        }).execute();
    }

    private void submitRoadCameraOrder(final OrderForm orderForm) {
        new ApiTask<>(this, orderForm, new ThrowingFunction<OrderForm, RoadCameraTicketPayInfo>() {
            @Override
            public RoadCameraTicketPayInfo apply(OrderForm params) throws Exception {
                return new TicketApi().createRoadCameraOrder(params);
            }
        }).setOnSuccess(new Callback<RoadCameraTicketPayInfo>() {
            @Override
            public void accept(RoadCameraTicketPayInfo ticketPayInfo) {
                handleRoadCameraPayInfo(ticketPayInfo);
                EventTracker.OrderConfirmPage.onEyeOrderSuccess();
            }
        }).setOnFailure(new Callback<Exception>() {
            @Override
            public void accept(Exception error) {
                Logger.w("罚单下单", "payTicketOrder.onApiFailure: " + error.getMessage());
                ToastUtils.showToast(error.getMessage());
                EventTracker.OrderConfirmPage.onEyeOrderFailed();
            }
        }).setOnStarted(new Action() {
            @Override
            public void execute() {
                submitView.setEnabled(false);
            }
        }).setOnFinished(new Action() {
            @Override
            public void execute() {
                submitView.setEnabled(true);
            }
        }).execute();
    }

    private void handleTicketPayInfo(TicketPayInfo ticketPayInfo){
        // A response without a pay URL counts as a failed order even though the request succeeded.
        if (TextUtils.isEmpty(ticketPayInfo.getPayUrl())) {
            ToastUtils.showToast("创建订单失败，请重试");
        } else {
            Logger.d("罚单下单", "onPayOrderSuccess: ticketPayInfo = " + ticketPayInfo.toString());
            TicketPayingActivity.launch(this, ticketPayInfo);
            ToastUtils.showToast("支付跳转中，请稍等");
            // Marks the coupons for reload on the next onResume, since the coupon just used may no
            // longer be valid.
            requestCouponRefresh();
        }
    }

    private void handleRoadCameraPayInfo(RoadCameraTicketPayInfo ticketPayInfo){
        if (TextUtils.isEmpty(ticketPayInfo.getPayUrl())) {
            ToastUtils.showToast("创建订单失败，请重试");
        } else {
            Logger.d("罚单下单", "onPayOrderSuccess: ticketPayInfo = " + ticketPayInfo.toString());
            TicketPayingActivity.launch(this, ticketPayInfo);
            requestCouponRefresh();
        }
    }

    private void requestCouponRefresh() {
        // Only a selected coupon with a non-negative id triggers the reload; without one the
        // coupon list is left as it is.
        if (selectedCoupon != null && selectedCoupon.getId() >= 0) {
            pendingLoginRefresh = true;
        }
    }

    private String getCallalinId() {
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        return authUser == null ? null : authUser.getCallalinId();
    }

    public String getPayType() {
        // Alipay wins if both are checked, and "" means none; submitOrder rejects both cases
        // before this value is used.
        return aliPayCheck.isChecked() ? "alipay" :
                wxPayCheck.isChecked() ? "wx" : "";
    }

    private void registerLocalReceivers() {
        IntentFilter f = new IntentFilter(ACTION_CLOSE_PAGE);
        // The login action is listened to so the coupon section switches from the login prompt to
        // the user's coupons without leaving the page.
        f.addAction("cn.callalin.android.account.ACTION_LOGINED");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, f);
    }

    private void unregisterLocalReceivers() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /**
     * Created with the activity so the same instance is registered in onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, ACTION_CLOSE_PAGE)) {
                finish();
            } else if (TextUtils.equals(action, "cn.callalin.android.account.ACTION_LOGINED")) {
                updateCouponSection();
            }
        }
    };
}
