/*
 * A five-tab bottom menu. It inflates five icon-and-label tabs and tracks the selected index. It
 * swaps each tab's icon and label colour between normal and pressed, and reports clicks to an
 * OnBottomMenuClickListener together with the tab's label. It also drives three badges: a timed
 * red dot on tab 4 reset by a stored timestamp, a 'me' dot fed by coupons, unread messages and
 * sign-in status, and a tab 2 flag image refreshed when a config broadcast arrives while attached.
 * The constructor must create couponDot and read tab4Config before initView uses them; initData
 * then fills the icon lists that updateTabState reads.
 */
package cn.callalin.xiaomi.android.wz.home.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.jifen.lib.SignInStatusCallback;
import cn.callalin.android.jifen.lib.JifenManager;
import cn.callalin.android.message.MessageCenter;
import cn.callalin.android.message.view.MessageUnreadInfo;
import cn.callalin.calmetec.coupon.CouponManager;
import cn.callalin.calmetec.entity.HomeBuyCarTextConfig;
import cn.callalin.calmetec.entity.HomeTab4;
import cn.callalin.calmetec.utils.StickerUtils;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import saturn.ApiEnvironment;
import hometab.HomeTab4ConfigManager;
import app.hometab.WzConfigManager;

public class HomeBottomView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = HomeBottomView.class.getSimpleName();

    /**
     * These match the order of the bindTab calls and of both icon lists, so one index picks the
     * same tab in all three.
     */
    private static final int TAB_INDEX_1 = 0;
    private static final int TAB_INDEX_2 = 1;
    private static final int TAB_INDEX_3 = 2;
    private static final int TAB_INDEX_4 = 3;
    private static final int TAB_INDEX_5 = 4;

    private List<TabItem> tabs = new ArrayList<>();
    private List<Integer> iconList = new ArrayList<>();
    private List<Integer> pressedIconList = new ArrayList<>();
    private OnBottomMenuClickListener menuClickListener;
    /**
     * -1 means no tab is selected yet; updateTabState ignores it.
     */
    private int currentIndex = -1;
    private View carGoodsRedDot, meRedDot;
    private ImageView tab2FlagView;

    /**
     * 我的tab小红点对象
     */
    private CouponManager couponDot;
    /**
     * Static, so every instance shares the 'me' dot state and it survives re-creating the view.
     */
    private static boolean hasMeRedDot = false;

    /**
     * Read once at construction; later config changes do not reach this instance.
     */
    private @Nullable HomeTab4 tab4Config;

    public HomeBottomView(Context context) {
        this(context, null);
    }

    public HomeBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // This callback only ever turns the dot on; it is cleared by a tab 5 click or by
        // updateMeRedDot.
        couponDot = new CouponManager("key_home_coupon_dot", new CouponManager.CouponCallback() {
            @Override
            public void onCouponAvailable() {
                hasMeRedDot = true;
                setDotVisible(meRedDot, hasMeRedDot);
            }
        });
        tab4Config = HomeTab4ConfigManager.getInstance().getTab4();
        initView();
        initData();
    }

    public void setOnBottomMenuClickListener(OnBottomMenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Must match the action checked in onReceive.
        IntentFilter intentFilter = new IntentFilter("BROADCAST_ACTION_RECEIVE_CALMETEC_CONFIG");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("BROADCAST_ACTION_RECEIVE_CALMETEC_CONFIG", intent.getAction())) {
                Logger.d(TAG, "onReceive");
                // Re-reads the buy-car config so the tab 2 flag appears or goes away with the new
                // values.
                refreshTab2Flag();
            }
        }
    };

    private void initView() {
        View.inflate(getContext(), R.layout.wz__view_bottom_menu, this);
        bindTab(R.id.iv_tab_1, R.id.tv_tab_1);
        bindTab(R.id.iv_tab_2, R.id.tv_tab_2);
        bindTab(R.id.iv_tab_3, R.id.tv_tab_3);
        bindTab(R.id.iv_tab_4, R.id.tv_tab_4);
        bindTab(R.id.iv_tab_5, R.id.tv_tab_5);
        findViewById(R.id.ll_container_1).setOnClickListener(this);
        findViewById(R.id.ll_container_2).setOnClickListener(this);
        findViewById(R.id.ll_container_3).setOnClickListener(this);
        findViewById(R.id.ll_container_4).setOnClickListener(this);
        findViewById(R.id.ll_container_5).setOnClickListener(this);
        carGoodsRedDot = findViewById(R.id.view_car_goods_red_dot);
        // Computed once when the view is built; afterwards only dismissCarGoodsRedDot hides it.
        carGoodsRedDot.setVisibility(shouldShowTab4RedDot() ? VISIBLE : GONE);

        meRedDot = findViewById(R.id.view_me_red_dot);
        updateMeRedDot();
        refreshTab2Flag();

        // For a showType other than 1, the remote label and normal icon replace the layout's
        // defaults; iv_tab_4 must be a CallalinImageView and the config's icon must be non-null.
        if (tab4Config != null && tab4Config.getShowType() != 1) {
            ((TextView) findViewById(R.id.tv_tab_4)).setText(tab4Config.getTxt());
            ((CallalinImageView) findViewById(R.id.iv_tab_4)).displayImage(tab4Config.getIcon().getNormal(), -1);
        }
    }

    private void refreshTab2Flag() {
        // The view is looked up on each call; because initView calls this, tab2FlagView is set
        // before dismissTab2Flag can run.
        tab2FlagView = (ImageView) findViewById(R.id.iv_tab_2_flag);
        HomeBuyCarTextConfig tabConfig = WzConfigManager.getInstance().getBuycarTab();
        if (tabConfig == null) {
            tab2FlagView.setVisibility(GONE);
        } else {
            // Whether the flag shows depends entirely on WzConfigManager.lastPerDayDisplayed for
            // the config's display-day value.
            boolean isShowTabFlag = WzConfigManager.getInstance().lastPerDayDisplayed(tabConfig.getDisplayDay());
            if (isShowTabFlag) {
                tab2FlagView.setVisibility(VISIBLE);
                StickerUtils.loadImageWithoutPlaceholder(tabConfig.getIcon(), tab2FlagView);
            } else {
                tab2FlagView.setVisibility(GONE);
            }
        }
    }

    private void dismissTab2Flag() {
        // Acts only while the flag is visible, so repeated taps report the dismissal once per
        // showing.
        if (tab2FlagView.getVisibility() == VISIBLE) {
            tab2FlagView.setVisibility(GONE);
            WzConfigManager.getInstance().dismissTabFlagClickEvent();
        }
    }

    private void setDotVisible(View dotView, boolean visible) {
        // INVISIBLE rather than GONE keeps the dot's layout space.
        dotView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 检测首页tab4红点是否应该显示
     */
    public boolean shouldShowTab4RedDot() {
        // With no config or a non-positive interval, the dot never shows.
        if (tab4Config == null || tab4Config.getIntervalSecond() <= 0) {
            Logger.d(TAG, "HomeTab4RedDot没有小红点配置逻辑");
            return false;
        }
        // The stored millisecond time plus the interval, e.g. stored T with 86400 s gives T +
        // 86,400,000 ms. 1000L keeps the multiplication in long arithmetic.
        long showTime = PrefsHelper.getLongValue(361) + tab4Config.getIntervalSecond() * 1000L;
        if (System.currentTimeMillis() < showTime) {
            Logger.d(TAG, "HomeTab4RedDot还没到显示时间");
            return false;
        }
        return true;
    }

    /**
     * 更新'我'小红点显示状态
     */
    private void updateMeRedDot() {
        // Coupon results arrive through the callback set in the constructor.
        couponDot.fetchLatestCoupon();

        // 消息未读状态
        try {
            MessageUnreadInfo unReadInfo = MessageCenter.getUnreadInfo();
            // A Digital or Dot unread style turns the dot on and any other style clears it; if the
            // lookup throws, the flag keeps its previous value.
            if (unReadInfo.getShowStyle() == MessageUnreadInfo.ShowStyle.Digital ||
                    unReadInfo.getShowStyle() == MessageUnreadInfo.ShowStyle.Dot) {
                hasMeRedDot = true;
            } else {
                hasMeRedDot = false;
            }
        } catch (Exception ex) {
            Logger.e(TAG, ex.toString());
        }

        // 签到状态
        if (!hasMeRedDot && AccountManager.getInstance().isLogin()) {
            JifenManager.querySignInStatus(new SignInStatusCallback() {
                @Override
                public void onQuerySignInStatus(int status) {
                    hasMeRedDot = status != 3;
                    setDotVisible(meRedDot, hasMeRedDot);
                }
            });
        }
        // Shows the state known right now; the sign-in callback may change it again later.
        setDotVisible(meRedDot, hasMeRedDot);
    }

    private void initData() {
        // The order must follow the TAB_INDEX constants; pressedIconList is its parallel list.
        iconList = new ArrayList<>();
        iconList.add(R.drawable.wz__ic_tab_home);
        iconList.add(R.drawable.wz__ic_tab_car_price);
        iconList.add(R.drawable.wz__ic_tab_saturn);
        iconList.add(R.drawable.wz__ic_tab_news);
        iconList.add(R.drawable.wz__ic_tab_me);
        pressedIconList = new ArrayList<>();
        pressedIconList.add(R.drawable.wz__ic_tab_home_pressed);
        pressedIconList.add(R.drawable.wz__ic_tab_car_price_pressed);
        pressedIconList.add(R.drawable.wz__ic_tab_saturn_pressed);
        pressedIconList.add(R.drawable.wz__ic_tab_news_pressed);
        pressedIconList.add(R.drawable.wz__ic_tab_me_pressed);
    }

    public int getCurrentPage() {
        return currentIndex;
    }

    @Override
    public void onClick(View v) {
        // 更新下面菜单样式
        int newIndex = -1;
        if (v.getId() == R.id.ll_container_1) {
            newIndex = TAB_INDEX_1;
        } else if (v.getId() == R.id.ll_container_2) {
            newIndex = TAB_INDEX_2;
            dismissTab2Flag();
        }
        else if (v.getId() == R.id.ll_container_3) {
            newIndex = TAB_INDEX_3;
            ApiEnvironment.getInstance().notifyTabClicked();
        } else if (v.getId() == R.id.ll_container_4) {
            newIndex = TAB_INDEX_4;
            dismissCarGoodsRedDot();// 点击车品tab的时候关闭小红点
        } else if (v.getId() == R.id.ll_container_5) {
            // Clearing the shared static flag hides the dot, then couponDot is told to save its
            // coupon id.
            hasMeRedDot = false;// 点击'我'tab的时候关闭小红点
            setDotVisible(meRedDot, hasMeRedDot);
            couponDot.saveCouponId();
            ApiEnvironment.getInstance().notifyTabClicked();
            newIndex = TAB_INDEX_5;
        }
        // The listener is notified even when the tapped tab is already selected, while
        // setCurrentTab changes state only for a different index.
        if (newIndex != -1 && menuClickListener != null) {
            menuClickListener.onMenuClick(newIndex, getTabName(newIndex));
        }
        setCurrentTab(newIndex);
    }

    /**
     * 设置底部Tab
     * @param index Tab索引值
     */
    public void selectTab(int index) {
        // Rejects indexes outside 0..4, and skips the per-tab side effects that onClick performs,
        // such as dismissing dots.
        if (index < 0 || index > iconList.size() - 1) {
            return;
        }
        if (menuClickListener != null) {
            menuClickListener.onMenuClick(index, getTabName(index));
        }
        setCurrentTab(index);
    }

    private String getTabName(int index) {
        if (index >= 0 && index < tabs.size()) {
            // Uses the label as currently shown, so tab 4 reports the remote label when config has
            // replaced it.
            return tabs.get(index).nameView.getText().toString();
        }
        Logger.e(TAG, "index 越界！！");
        return "我";
    }

    public void setCurrentTab(int index) {
        if (index != currentIndex) {
            // Index 3 notifies the ad handler each time that tab becomes selected, but not when it
            // is selected again.
            if (index == 3) {
                if (HomeTab4ConfigManager.getInstance().getAdHandler() != null) {
                    HomeTab4ConfigManager.getInstance().getAdHandler().onTabShown();
                }
            }
            // The old tab is turned off before the new one is turned on; -1 or out-of-range
            // indexes are skipped by updateTabState.
            updateTabState(currentIndex, false);
            updateTabState(index, true);
            currentIndex = index;
        }
    }

    /**
     * 切换tab，更新Tab信息
     *
     * @param index TAB索引值
     * @param checked false 不被选中时的状态，true 被选中时的状态
     */
    private void updateTabState(int index, boolean checked) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        TabItem tabItem = tabs.get(index);
        int icon = checked ? pressedIconList.get(index) : iconList.get(index);
        tabItem.setTextColorRes(checked ? R.color.theme_blue : R.color.calmetec__label_text_color);
        // For tab 4 with remote config, the URL icons replace the drawables, while the text colour
        // still changes.
        if (index == TAB_INDEX_4 && tab4Config != null
                && tab4Config.getShowType() != 1) {
            tabItem.setIconUrl(checked ? tab4Config.getIcon().getClicked() : tab4Config.getIcon().getNormal());
        } else {
            tabItem.setIconRes(icon);
        }
    }

    private void dismissCarGoodsRedDot() {
        if (carGoodsRedDot.getVisibility() == VISIBLE) {
            // Saves the current time under key 361, so shouldShowTab4RedDot waits one more
            // interval before the dot returns.
            PrefsHelper.putLongValue(361, System.currentTimeMillis());
            carGoodsRedDot.setVisibility(GONE);
        }
    }

    /**
     * Appends in call order, so the order of the bindTab calls defines the tab indexes.
     */
    private void bindTab(int iconResId, int textViewResId) {
        ImageView iconView = (ImageView) findViewById(iconResId);
        TextView nameView = (TextView) findViewById(textViewResId);
        tabs.add(new TabItem(iconView, nameView));
    }

    private class TabItem {
        private TabItem(ImageView iconView, TextView nameView) {
            this.iconView = iconView;
            this.nameView = nameView;
        }

        public void setTextColorRes(int textColorRes) {
            nameView.setTextColor(nameView.getResources().getColor(textColorRes));
        }

        public void setIconRes(Integer iconRes) {
            iconView.setImageResource(iconRes);
        }

        public void setIconUrl(String iconUrl) {
            // Only a CallalinImageView can load a URL; any other view logs an error and keeps its
            // icon.
            if (iconView instanceof CallalinImageView) {
                ((CallalinImageView) iconView).displayImage(iconUrl, -1);
            } else {
                Logger.e(TAG, "iconView 不是 CallalinImageView");
            }
        }

        private ImageView iconView;
        private TextView nameView;
    }

    public static interface OnBottomMenuClickListener {
        /**
         * index is 0..4 and tabName is the tab's label as currently shown.
         */
        void onMenuClick(int index, String tabName);
    }
}
