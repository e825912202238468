/*
 * Builds the "me" tab: a user header with avatar, name, sign-in button, VIP badge and gold and
 * change totals, plus a dial grid, an advert slot, a message center entry and shortcut rows.
 * onInflated calls initViews, which binds the views, registers the account listener and starts the
 * user-info, advert, dial and coupon-dot loads, then registers a local broadcast receiver. Login
 * changes, onResume and the broadcasts all re-run updateUserInfo, refreshAdvert or
 * refreshDialData, so the header always reflects AccountManager's current user. Network work runs
 * on CallalinConfig.execute, and results return to the main thread through ThreadUtils.post before
 * any view is touched.
 */
package app.wz.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.hometab.WzConfigManager;
import app.weizhang.rank.ResultCallback;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.jifen.lib.JifenManager;
import cn.callalin.android.jifen.lib.SignInStatusCallback;
import cn.callalin.android.message.view.MessageCenterView;
import cn.callalin.android.saturn.owners.model.UserLevelData;
import cn.callalin.calmetec.coupon.CouponManager;
import cn.callalin.calmetec.coupon.MyCouponActivity;
import cn.callalin.calmetec.entity.LinkConfig;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.calmetec.ticket.activity.TicketOrderListActivity;
import cn.callalin.calmetec.utils.ActivityNavigator;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.utils.LocalBroadcastUtil;
import cn.callalin.calmetec.utils.LoginSmsHelper;
import cn.callalin.calmetec.utils.CalmetecPrefs;
import cn.callalin.calmetec.utils.StickerUtils;
import cn.callalin.calmetec.utils.ViewUtils;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.activity.FAQActivity;
import cn.callalin.xiaomi.android.wz.activity.MyCarsActivity;
import cn.callalin.xiaomi.android.wz.activity.SettingActivity;
import cn.callalin.xiaomi.android.wz.data.Dial;
import cn.callalin.xiaomi.android.wz.home.view.DialView;
import cn.callalin.xiaomi.android.wz.provider.DialProvider;
import cn.callalin.android.parallelvehicle.widget.SettingItem;
import login.LoginListener;
import cn.callalin.android.core.activity.UrlOpener;
import saturn.ApiEnvironment;
import calmetec.navigation.CalmetecNavigator;
import vehicle.VehicleManager;
import vip.VipApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MeFragment extends cn.callalin.android.ui.framework.fragment.BaseFragment2 implements View.OnClickListener {
    public static final String TASK_CENTER_URL = "http://jifen.nav.example/taskcenter";
    public static final String MALL_URL = "http://jifen.nav.example/mall";
    public static final String INSURANCE_URL = "https://web-app.example/9c293f988a74d51fec52368c837d8b41";
    private static final String TAG = "MeFragment";
    private CallalinCircleImageView avatarView;
    private SettingItem feedbackItem;
    private SettingItem settingItem;
    private View advertDivider;
    private View advertLayout;
    private ImageView advertImage;
    private TextView advertTitle;
    private TextView advertSubTitle;
    private MessageCenterView messageView;
    private ViewGroup headerView;
    private View goldMoneyLayout;
    private View goldLayout;
    private View moneyLayout;
    private TextView moneyText;

    private TextView tvName;
    private TextView tvSignIn;
    private View signInLayout;
    private TextView loginBonusText;
    private TextView goldText;
    private View ordersView;
    private View carsView;
    private View couponView;
    private View solleRaView;
    private ImageView vipImage;

    private TextView dialTipText;
    private DialView dialView;
    private View dialDivider;

    /**
     * Tracks the coupon red dot. It is created in initCouponDot during initViews, and onClick
     * relies on it being non-null when the coupon row is tapped.
     */
    private CouponManager couponDot;
    private View couponRedDot;
    private View signInRedDot;
    /**
     * Once the user taps sign-in, stays true for this fragment instance, so updateJifenTaskState
     * stops re-showing the sign-in red dot even while the task is still unfinished.
     */
    private boolean signInClicked = false;

    /**
     * Login, profile update and logout all re-render the header through updateUserInfo. Cancelled
     * login and account verification change nothing shown here.
     */
    LoginListener accountListener = new LoginListener() {
        @Override
        public void onLoginSucceed(@NonNull AuthUser authUser) {
            updateUserInfo();
        }


        @Override
        public void onLoginCancelled() {

        }

        @Override
        public void onUpdateUserSucceed(@NonNull AuthUser authUser) {
            updateUserInfo();
        }

        @Override
        public void onLogout(@NonNull AuthUser authUser) {
            updateUserInfo();
        }

        @Override
        public void onAccountVerified(@NonNull AuthUser authUser) {

        }
    };

    /**
     * Runs before DialView's own cell handling. Returning true consumes the click and returning
     * false lets the dial open its action normally. Cells without an action always fall through.
     */
    DialView.CellClickInterceptor dialCellListener = new DialView.CellClickInterceptor() {
        @Override
        public boolean interceptCellClick(Dial dial) {
            if (StringUtils.isEmpty(dial.getAction())) {
                return false;
            }
            // Task center and mall cells are intercepted only to ask a logged-out user to log in.
            // For logged-in users they fall through to the default open.
            if (dial.getAction().startsWith(TASK_CENTER_URL)) {
                if (!AccountManager.getInstance().isLogin()) {
                    LoginSmsHelper.sendLoginSms(getActivity(), "首页我的赚取金币");
                    return true;
                }
            } else if (dial.getAction().startsWith(INSURANCE_URL)) {
                if (!AccountManager.getInstance().isLogin()) {
                    LoginSmsHelper.sendLoginSms(getActivity(), "首页我的投车保险");
                } else {
                    String url = "http://share.m.example/activity.example/weizhang-insurance?shareProduct=weizhang&shareKey=weizhang-insurance";
                    List<VehicleEntity> vehicleList = VehicleManager.getInstance().getVehicles();
                    if (CollectionUtils.isNotEmpty(vehicleList)) {
                        url += "&licensePlateNo=" + vehicleList.get(0).getCarno();
                    }
                    UrlOpener.open(url);
                }
                return true;
            } else if (dial.getAction().startsWith(MALL_URL)) {
                if (!AccountManager.getInstance().isLogin()) {
                    LoginSmsHelper.sendLoginSms(getActivity(), "首页我的兑换商城");
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * Must run after inflation and before any click or broadcast arrives, since every handler
     * dereferences the fields bound here.
     */
    private void initViews(View view) {
        headerView = (ViewGroup) view.findViewById(R.id.wz__me_fragment_header);
        ViewUtils.setTopPadding(headerView, true);
        ViewUtils.adjustHeightForStatusBar(headerView);

        //头部
        avatarView = (CallalinCircleImageView) view.findViewById(R.id.wz__me_fragment_user_icon);
        tvName = (TextView) view.findViewById(R.id.wz__me_fragment_user_name);
        tvSignIn = (TextView) view.findViewById(R.id.wz__me_fragment_sign_in);
        signInLayout = view.findViewById(R.id.wz__me_fragment_sign_in_vg);

        //转盘
        dialView = (DialView) view.findViewById(R.id.wz__me_fragment_dial_view);
        dialView.setCellClickInterceptor(dialCellListener);
        dialDivider = view.findViewById(R.id.wz__me_fragment_dial_divider);
        dialTipText = (TextView) view.findViewById(R.id.wz__me_fragment_dial_tip);

        //vip
        vipImage = (ImageView) view.findViewById(R.id.wz__me_vip);

        //零钱以及金币
        goldMoneyLayout = view.findViewById(R.id.wz__me_gold_money_layout);
        goldLayout = view.findViewById(R.id.wz__me_gold_layout);
        moneyLayout = view.findViewById(R.id.wz__me_money_layout);
        goldText = (TextView) view.findViewById(R.id.wz__me_gold_text);
        moneyText = (TextView) view.findViewById(R.id.wz__me_money_text);

        loginBonusText = (TextView) view.findViewById(R.id.wz__me_fragment_login_bonus);

        //系统设置如意见反馈设置
        feedbackItem = (SettingItem) view.findViewById(R.id.wz__layout_me_fragment_feedback);
        settingItem = (SettingItem) view.findViewById(R.id.wz__layout_me_fragment_setting);

        //广告
        advertDivider = view.findViewById(R.id.wz__me_fragment_advert_divider);
        advertLayout = view.findViewById(R.id.wz__me_fragment_advert_layout);
        advertImage = (ImageView) view.findViewById(R.id.me_advert_image);
        advertTitle = (TextView) view.findViewById(R.id.me_advert_title);
        advertSubTitle = (TextView) view.findViewById(R.id.me_advert_sub_title);

        //消息中心
        messageView = (MessageCenterView) view.findViewById(R.id.wz__message_view);
        // Shrinks the message center's unread dot to 4dp square. This is skipped when the view
        // exposes no dot or the dot has no layout params yet.
        if (messageView.getDotView() != null) {
            ViewGroup.LayoutParams layoutParams = messageView.getDotView().getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = DisplayUtils.dip2px(4.0f);
                layoutParams.height = DisplayUtils.dip2px(4.0f);
                messageView.getDotView().setLayoutParams(layoutParams);
            }
        }

        // Keeps the message view's own click behaviour, since MessageCenterView is itself a click
        // listener, before replacing it. The wrapper can then log the tap and still delegate to
        // it.
        View.OnClickListener clickListener = messageView;
        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.PersonalHomePage.clickMessage();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });

        ordersView = view.findViewById(R.id.wz__me_fragment_orders);
        carsView = view.findViewById(R.id.wz__me_fragment_cars);
        couponView = view.findViewById(R.id.wz__me_fragment_coupon);
        couponRedDot = view.findViewById(R.id.wz__me_fragment_coupon_red_dot);
        signInRedDot = view.findViewById(R.id.wz__me_fragment_sign_in_red_dot);
        solleRaView = view.findViewById(R.id.wz__me_fragment_car_verify);

        avatarView.setOnClickListener(this);
        tvName.setOnClickListener(this);
        signInLayout.setOnClickListener(this);
        vipImage.setOnClickListener(this);
        goldLayout.setOnClickListener(this);
        moneyLayout.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        settingItem.setOnClickListener(this);
        ordersView.setOnClickListener(this);
        carsView.setOnClickListener(this);
        couponView.setOnClickListener(this);
        solleRaView.setOnClickListener(this);

        // The listener is registered before the first updateUserInfo, so a login finishing during
        // setup is not missed.
        AccountManager.getInstance().addListener(accountListener);
        updateUserInfo();
        refreshAdvert();

        loadDial();
        initCouponDot();
    }

    /**
     * Shows the coupon red dot only when CouponManager reports a coupon under its key. The dot is
     * never shown from here otherwise; logout and a tap on the coupon row hide it.
     */
    private void initCouponDot() {
        couponDot = new CouponManager("key_me_coupon_dot", new CouponManager.CouponCallback() {
            @Override
            public void onCouponAvailable() {
                couponRedDot.setVisibility(View.VISIBLE);
            }
        });
        couponDot.fetchLatestCoupon();
    }

    /**
     * Reads the link config cached by WzConfigManager. With none, the advert row and divider are
     * hidden; otherwise icon, titles, colours and the click target come from it. This also runs
     * again when the config broadcast arrives.
     */
    private void refreshAdvert() {
        WzConfigManager wzConfigManager = WzConfigManager.getInstance();
        final LinkConfig linkConfig = wzConfigManager.getLinkConfig();
        if (linkConfig == null) {
            advertLayout.setVisibility(View.GONE);
            advertDivider.setVisibility(View.GONE);
        } else {
            advertLayout.setVisibility(View.VISIBLE);
            advertDivider.setVisibility(View.VISIBLE);

            StickerUtils.loadImageWithoutPlaceholder(linkConfig.getIcon(), advertImage);
            if (linkConfig.getTitle() != null) {
                advertTitle.setText(linkConfig.getTitle().getText());
                // A bad or missing colour string makes parseColor throw. The exception is only
                // logged, so the title text stays set with its default colour.
                try {
                    advertTitle.setTextColor(Color.parseColor(linkConfig.getTitle().getColor()));
                } catch (Exception e) {
                    Logger.logException(TAG, e);
                }
            }
            if (linkConfig.getSubTitle() != null) {
                advertSubTitle.setText(linkConfig.getSubTitle().getText());
                try {
                    advertSubTitle.setTextColor(Color.parseColor(linkConfig.getSubTitle().getColor()));
                } catch (Exception e) {
                    Logger.logException(TAG, e);
                }
            }

            advertLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlOpener.open(linkConfig.getUrl());
                    EventTracker.PersonalHomePage.clickOperationSlot();
                }
            });
        }
    }

    /**
     * Hides the tip and divider until data arrives; showDial turns them back on only for a
     * non-empty result.
     */
    private void loadDial() {
        dialTipText.setVisibility(View.GONE);
        dialDivider.setVisibility(View.GONE);
        DialProvider.loadDials(334, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // The callback result is cast unchecked to a list of Dial. Anything else would
                // fail here with a ClassCastException.
                List<Dial> data = (List) result;
                showDial(data);
            }
        });
    }

    /**
     * Re-fetches the dials already shown, on a background thread, then redraws on the main thread.
     * It does nothing before initViews or while no data is shown. It is triggered by the
     * count-update broadcast.
     */
    public void refreshDialData() {
        if (dialView != null) {
            final List currentData = dialView.getCurrentShowData();
            if (currentData != null) {
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        DialProvider.saveShowData(currentData);
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                dialView.updateUI();
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Groups the flat list into pairs for DialView, so a list of n items gives (n+1)/2 pairs. For
     * example, 5 dials become (0,1), (2,3), (4,null): the last pair of an odd list has a null
     * second dial. Empty or null data hides the tip and divider and leaves the dial view's
     * visibility unchanged.
     */
    public void showDial(List<Dial> data) {
        if (!CollectionUtils.isEmpty(data) && dialView != null) {
            List<DialView.DialPair> validData = new ArrayList<>();
            for (int i = 0; i < (data.size() + 1) / 2; i++) {
                Dial secondDial = data.size() > i * 2 + 1 ? data.get(i * 2 + 1) : null;
                DialView.DialPair dialPair = new DialView.DialPair();
                dialPair.setFirstDial(data.get(i * 2));
                dialPair.setSecondDial(secondDial);
                validData.add(dialPair);
            }
            dialTipText.setVisibility(View.VISIBLE);
            dialView.setVisibility(View.VISIBLE);
            dialDivider.setVisibility(View.VISIBLE);
            dialView.setData(validData);
        } else {
            dialTipText.setVisibility(View.GONE);
            dialDivider.setVisibility(View.GONE);
        }
    }


    /**
     * Re-queries sign-in status and user data each time the tab resumes, since they may have
     * changed on other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkJiFenTaskFinished();
        updateUserInfo();
        if (dialView != null) {
            dialView.updateUI();
        }
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        initViews(rootView);
        // The receiver listens for both the config-received and count-updated actions. It is
        // unregistered in onDestroy with the same context.
        LocalBroadcastUtil.registerReceiver3(getContext(), receiver,
                "BROADCAST_ACTION_RECEIVE_CALMETEC_CONFIG",
                "cn.callalin.calmetec.ACTION_UPDATE_WZ_COUNT_SUCCESS");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.wz__fragment_me;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastUtil.unregisterReceiver3(getContext(), receiver);
    }

    /**
     * Picks the header state from AccountManager's current user, where null means logged out.
     */
    private void updateUserInfo() {
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        if (authUser != null) {
            showLoggedInState(authUser);
        } else {
            showLoggedOutState();
        }
    }

    /**
     * Resets every logged-in-only element, including both red dots and the gold and change totals,
     * and shows the login-bonus hint instead of the totals row.
     */
    private void showLoggedOutState() {
        avatarView.setImageResource(R.drawable.wz__ic_user_default_logo);
        tvName.setText("未登录");
        tvSignIn.setAlpha(1f);
        tvSignIn.setText("领金币");
        vipImage.setImageResource(R.drawable.wz__me_vip_disable);
        goldText.setText("--");
        moneyText.setText("--");
        goldMoneyLayout.setVisibility(View.GONE);
        loginBonusText.setVisibility(View.VISIBLE);

        couponRedDot.setVisibility(View.GONE);
        signInRedDot.setVisibility(View.GONE);
    }

    /**
     * Shows the cached user right away, then syncs VIP info and reads level data off the main
     * thread. The gold and change totals only appear once that data comes back.
     */
    private void showLoggedInState(final AuthUser authUser) {
        showUserInfo(authUser);
        loginBonusText.setVisibility(View.GONE);
        checkJiFenTaskFinished();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                //加载会员与用户积分信息
                VipApi vipApi = new VipApi();
                vipApi.syncVipInfo();
                final UserLevelData userLevelData = ApiEnvironment.getInstance().getUserLevelData();
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        vipImage.setImageResource(CalmetecPrefs.getVipStatus() == 1
                                ? R.drawable.wz__me_vip_enable
                                : R.drawable.wz__me_vip_disable);
                        // Login is checked again because the user may have logged out while the
                        // background sync ran. The level data's avatar and nickname, when
                        // non-empty, are written into the AuthUser object and the header is
                        // redrawn with them.
                        if (userLevelData != null && AccountManager.getInstance().isLogin()) {
                            goldText.setText(String.valueOf(userLevelData.getGold()));
                            // Change is always shown with two decimals, e.g. 3.5 becomes "3.50",
                            // in the default locale's number format.
                            moneyText.setText(String.format(Locale.getDefault(), "%.2f", userLevelData.getMoney()));
                            if (!TextUtils.isEmpty(userLevelData.getAvatar())) {
                                authUser.setAvatar(userLevelData.getAvatar());
                            }
                            if (!TextUtils.isEmpty(userLevelData.getNickname())) {
                                authUser.setNickname(userLevelData.getNickname());
                            }
                            goldMoneyLayout.setVisibility(View.VISIBLE);
                            showUserInfo(authUser);
                        }
                    }
                });
            }
        });
    }

    /**
     * A missing avatar falls back to the default logo. A missing nickname leaves whatever name
     * text is already shown, such as the logged-out label.
     */
    private void showUserInfo(AuthUser authUser) {
        if (!TextUtils.isEmpty(authUser.getAvatar())) {
            avatarView.displayImage(authUser.getAvatar(), R.drawable.wz__ic_user_default_logo);
        } else {
            avatarView.setImageResource(R.drawable.wz__ic_user_default_logo);
        }

        if (!TextUtils.isEmpty(authUser.getNickname())) {
            tvName.setText(authUser.getNickname());
        }
    }

    /**
     * Asks JifenManager for the sign-in status and maps it to a finished or unfinished button
     * state. Only a status of 3 counts as finished.
     */
    private void checkJiFenTaskFinished() {
        JifenManager.querySignInStatus(new SignInStatusCallback() {
            @Override
            public void onQuerySignInStatus(int status) {
                updateJifenTaskState(status == 3);
            }
        });
    }

    /**
     * Redraws the dial when the tab is shown or hidden, since tab switches may not trigger
     * onResume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (dialView != null) {
            dialView.updateUI();
        }
    }

    /**
     * Logged in and finished: dimmed button and no dot. Logged in and unfinished: full-opacity
     * button, with the dot unless the user already tapped it. Logged out: the unfinished look
     * without a dot. The layout is made visible only in the logged-in branch.
     */
    private void updateJifenTaskState(boolean finished) {
        if (AccountManager.getInstance().isLogin()) {
            signInLayout.setVisibility(View.VISIBLE);
            if (finished) {
                tvSignIn.setAlpha(0.5f);
                tvSignIn.setText("已领取");
                signInRedDot.setVisibility(View.GONE);
            } else {
                tvSignIn.setAlpha(1f);
                tvSignIn.setText("领金币");
                if (!signInClicked) {
                    signInRedDot.setVisibility(View.VISIBLE);
                }
            }
        } else {
            tvSignIn.setAlpha(1f);
            tvSignIn.setText("领金币");
            signInRedDot.setVisibility(View.GONE);
        }
    }

    @Override
    public String getStatName() {
        return "我";
    }

    /**
     * Compares the clicked view by identity against the fields bound in initViews. Avatar and name
     * share one handler.
     */
    @Override
    public void onClick(View v) {
        if (v == avatarView || v == tvName) {
            onUserIconClicked();
        } else if (v == signInLayout) {
            onSignInClicked();
        } else if (v == feedbackItem) {
            ActivityNavigator.startActivity(getActivity(), FAQActivity.class);
            EventTracker.PersonalHomePage.clickFeedback();
        } else if (v == settingItem) {
            ActivityNavigator.startActivity(getActivity(), SettingActivity.class);
            EventTracker.PersonalHomePage.clickSettings();
        } else if (v == ordersView) {
            openTicketOrders();
            EventTracker.PersonalHomePage.clickMyOrder();
        } else if (v == carsView) {
            ActivityNavigator.startActivity(getActivity(), MyCarsActivity.class);
            EventTracker.PersonalHomePage.clickMyGarage();
        } else if (v == couponView) {
            // The dot is hidden and the coupon state saved through couponDot in the same step as
            // opening the list.
            openCoupon();
            couponRedDot.setVisibility(View.GONE);
            couponDot.saveCouponId();
            EventTracker.PersonalHomePage.clickMyCoupon();
        } else if (v == solleRaView) {
            openInsurance();
            EventTracker.PersonalHomePage.clickCarAuth();
        } else if (v == goldLayout) {
            openTaskCenter();
            EventTracker.PersonalHomePage.clickCoin();
        } else if (v == moneyLayout) {
            openIncome();
            EventTracker.PersonalHomePage.clickZeroMoney();
        } else if (v == vipImage) {
            UrlOpener.open("http://wz.nav.example/vip/home");
            EventTracker.PersonalHomePage.clickVip();
        }
    }

    /**
     * Uses getCurrentUser() being null as the login test and sends a login SMS prompt instead of
     * opening the page.
     */
    private void openTaskCenter() {
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        if (authUser == null) {
            LoginSmsHelper.sendLoginSms(getActivity(), "首页我的赚取金币");
        } else {
            UrlOpener.open("http://jifen.nav.example/taskcenter?page=all");
        }
    }

    private void openIncome() {
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        if (authUser == null) {
            LoginSmsHelper.sendLoginSms(getActivity(), "首页我的零钱");
        } else {
            UrlOpener.open("http://saturn.nav.example/user/my_income?tabIndex=2");
        }
    }

    private void openCoupon() {
        ActivityNavigator.startActivity(getActivity(), MyCouponActivity.class);
    }

    /**
     * The dot is hidden and signInClicked set whether or not the user is logged in, so even a
     * login prompt counts as having seen the sign-in hint.
     */
    private void onSignInClicked() {
        if (AccountManager.getInstance().isLogin()) {
            UrlOpener.open("http://jifen.nav.example/taskcenter?page=all");
            EventTracker.PersonalHomePage.clickGetCoin();
        } else {
            LoginSmsHelper.sendLoginSms(getActivity(), "首页我的签到");
        }
        signInRedDot.setVisibility(View.GONE);
        signInClicked = true;
    }

    /**
     * A user without a Callalin id is treated as logged out and sent to login, even when an AuthUser
     * object exists.
     */
    private void onUserIconClicked() {
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        if (authUser != null && !TextUtils.isEmpty(authUser.getCallalinId())) {
            CalmetecNavigator.showUserProfile(getActivity(), null, null);
            EventTracker.PersonalHomePage.clickAvatar();
        } else {
            LoginSmsHelper.sendLoginSms(getActivity(), "首页我的登录");
            EventTracker.PersonalHomePage.clickLogin();
        }
    }

    private void openTicketOrders() {
        TicketOrderListActivity.launch(getActivity());
    }

    private void openInsurance() {
        CalmetecNavigator.openOwnersCertification();
    }

    /**
     * The action decides the work: a config broadcast reloads the advert and a count-update
     * broadcast refreshes the dial.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("BROADCAST_ACTION_RECEIVE_CALMETEC_CONFIG", intent.getAction())) {
                Logger.d(TAG, "onReceive");
                refreshAdvert();
            } else if (TextUtils.equals("cn.callalin.calmetec.ACTION_UPDATE_WZ_COUNT_SUCCESS", intent.getAction())) {
                refreshDialData();
            }
        }
    };
}
