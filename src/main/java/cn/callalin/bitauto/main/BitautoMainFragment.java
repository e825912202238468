/*
 * Hosts the main tabbed screen: a pager with three fixed child fragments and a fourth that appears
 * only when a remote flag is on, plus a back button, a plus-menu popup, a message red dot and a
 * draggable choose-car helper icon. Setup runs in two stages. onInflated registers the broadcast
 * receiver and reads the remote feature bean; onViewStubInflate binds views, wires listeners and
 * calls afterViews, which records launch statistics and schedules delayed work. Page selection and
 * resume both write the current tab's entrance into the Constant singleton, keyed by pager
 * position. Broadcast events switch tabs, show the helper guide or toggle the red dot, and a
 * delayed check either opens the DNA start screen once or loads an advert.
 */
package cn.callalin.bitauto.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.activity.StatNameProvider;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.message.activity.MessageGroupActivity;
import cn.callalin.android.moon.AppManager;
import cn.callalin.android.moon.config.MoonConfig;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.ui.framework.fragment.viewpager.tabhost.FragmentDelegate;
import cn.callalin.android.ui.framework.fragment.viewpager.tabhost.TabHostFragment;
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;
import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.FragmentContract;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEventReceiver;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEventUtils;
import cn.callalin.bitauto.choosecarhelper.DnaGuideAndResultDialog;
import cn.callalin.bitauto.choosecarhelper.DnaStartActivity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.ShowAdvancedFunctionBean;
import cn.callalin.bitauto.jupiter.event.LookOverHistoryEvent;
import cn.callalin.bitauto.jupiter.event.UseProductEvent;
import cn.callalin.bitauto.main.event.AccountLoginedBroadcastEvent;
import cn.callalin.bitauto.main.event.ActionToCarBroadcastEvent;
import cn.callalin.bitauto.main.event.BrandIndexDataLoadedBroadcastEvent;
import cn.callalin.bitauto.main.event.ChooseHelperCarIconVisibilityEvent;
import cn.callalin.bitauto.main.event.CollapseDdcvBroadcastEvent;
import cn.callalin.bitauto.main.event.MessageCountChangedBroadcastEvent;
import cn.callalin.bitauto.main.event.MessageReadBroadcastEvent;
import cn.callalin.bitauto.main.event.SearchCarBroadcastEvent;
import cn.callalin.bitauto.main.event.UserInfoFinishBroadcastEvent;
import cn.callalin.bitauto.main.view.ChooseCarHelperLayout;
import cn.callalin.bitauto.model.FirstEntrance;
import cn.callalin.bitauto.model.ParentApp;
import cn.callalin.bitauto.my.BitAutoWareHouseActivity;
import cn.callalin.bitauto.sharepref.OtherPrefs;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.userbehavior.UserBehaviorInterceptor;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.view.BubbleView;
import cn.callalin.bitauto.view.PopWindowMenu;
import cn.callalin.bitauto.view.PopWindowMenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements stat naming, the FragmentContract hooks (mostly empty here, since TabHostFragment
 * drives layout and inflation) and user-behavior stat providing through its own interceptor.
 */
public class BitautoMainFragment extends TabHostFragment implements StatNameProvider, FragmentContract, UserBehaviorStatProvider {
    public static final int REQUEST_CODE_LOCATION = 1984;
    public static final String ARG_HAS_BACK = "has_back";

    private boolean isFirstResume = true;
    /**
     * Read from ARG_HAS_BACK in afterViews; decides whether backView is shown and whether tapping
     * it finishes the activity.
     */
    private boolean hasBack = false;
    private View backView;
    private View rightMenuView;
    private View redDotView;
    private BroadcastEventReceiver broadcastEventReceiver;
    /**
     * Filled by registerBroadcastEvents in onInflated; the same list is given to the receiver and
     * to the registration call.
     */
    private List<Class<? extends BroadcastEvent>> broadcastEvents = new ArrayList<>();

    /**
     * Bound in onViewStubInflate, so it can still be null when setUserVisibleHint or a broadcast
     * arrives earlier, hence the null checks in those paths.
     */
    ChooseCarHelperLayout chooseCarHelperLayout;
    View maskView;
    /**
     * Remote feature switches read in onInflated; every reader null-checks it, and when it is null
     * or showDna is false the helper icon, its guide and the DNA screen are all suppressed.
     */
    private ShowAdvancedFunctionBean showAdvancedFunctionBean;

    /**
     * Receives this fragment's onResume and onPause and is exposed through
     * getUserBehaviorInterceptor.
     */
    private UserBehaviorInterceptor userBehaviorInterceptor = new UserBehaviorInterceptor(this);

    public static BitautoMainFragment newBitAutoMainFragment(boolean hasBack) {
        return newBitautoMainFragment(null, hasBack);
    }

    /**
     * Puts hasBack into the given Bundle, or into a new one when args is null, so caller-supplied
     * arguments keep their other keys and gain ARG_HAS_BACK.
     */
    public static BitautoMainFragment newBitautoMainFragment(Bundle args, boolean hasBack) {
        if (args == null) {
            args = new Bundle();
        }
        args.putBoolean(ARG_HAS_BACK, hasBack);
        return newBitautoMainFragment(args);
    }

    public static BitautoMainFragment newBitautoMainFragment(Bundle args) {
        BitautoMainFragment fragment = new BitautoMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts with a false hint; the overridden setUserVisibleHint posts nothing for false, so no
     * helper animation is scheduled before views exist.
     */
    public BitautoMainFragment() {
        setUserVisibleHint(false);
    }

    /**
     * Tab order here fixes pager positions: 0 CHE_KU, 1 XUAN_CHE, 2 REI_XIAO, and 3 ER_SHOU_CHE
     * only when bitauto_show_used_car is true. The switches in onPageSelected and onResume and the
     * selectTab calls in handleBroadcastEvent depend on this order, so reordering tabs means
     * updating all of them. With the flag off there are three tabs and case 3 is never reached.
     */
    @Override
    protected List<FragmentDelegate> getFragmentDelegates() {
        List<FragmentDelegate> delegates = new ArrayList<>();
        {
            PagerSlidingTabStrip.Tab infoTab = new PagerSlidingTabStrip.Tab(
                    TabId.CHE_KU,
                    buildBubbleView(getContext(), TabId.CHE_KU));
            delegates.add(new FragmentDelegate(infoTab, BrandIndexFragment.class, null));
        }
        {
            PagerSlidingTabStrip.Tab infoTab = new PagerSlidingTabStrip.Tab(
                    TabId.XUAN_CHE,
                    buildBubbleView(getContext(), TabId.XUAN_CHE));
            delegates.add(new FragmentDelegate(infoTab, SearchCarFragment.class, null));
        }
        {
            PagerSlidingTabStrip.Tab infoTab = new PagerSlidingTabStrip.Tab(
                    TabId.REI_XIAO,
                    buildBubbleView(getContext(), TabId.REI_XIAO));
            delegates.add(new FragmentDelegate(infoTab, HotSaleFragment.class, null));
        }
        if (RemoteConfigUtil.getBooleanValue("bitauto_show_used_car", false)) {
            PagerSlidingTabStrip.Tab infoTab = new PagerSlidingTabStrip.Tab(
                    TabId.ER_SHOU_CHE,
                    buildBubbleView(getContext(), TabId.ER_SHOU_CHE));
            delegates.add(new FragmentDelegate(infoTab, ErShouCheFragment.class, null));
        }
        return delegates;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.bitauto__main_fragment;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        super.onInflated(contentView, savedInstanceState);
        registerBroadcastEvents(broadcastEvents);
        // registerBroadcastEvents adds eight classes, so this branch runs; the anonymous receiver
        // forwards both typed events and raw intents to this fragment's two handlers.
        if (cn.callalin.android.core.utils.CollectionUtils.isNotEmpty(broadcastEvents)) {
            broadcastEventReceiver = new BroadcastEventReceiver(broadcastEvents) {
                @Override
                public void handleBroadcastEvent(BroadcastEvent broadcastEvent) {
                    BitautoMainFragment.this.handleBroadcastEvent(broadcastEvent);
                }

                @Override
                public void handleBroadcastEvent(Intent intent) {
                    BitautoMainFragment.this.handleBroadcastEvent(intent);
                }
            };
            BroadcastEventUtils.registerReceivers(getActivity(), broadcastEventReceiver, broadcastEvents);
        }
        // The default JSON turns every advanced feature off, so when no remote value exists the
        // DNA helper stays hidden.
        showAdvancedFunctionBean =
                RemoteConfigUtil.getObjectValue("bitauto_show_advanced_function",
                        ShowAdvancedFunctionBean.class, "{\n" +
                                "\"showDna\": false," +
                                "\"showIconEntrance\": false," +
                                "\"showMoreInquiry\": false," +
                                "\"showTags\": false," +
                                "\"showBrowseHistory\": false," +
                                "\"showBundled\": false," +
                                "\"showPhotoCategories\": false" +
                                "}");
        // Sets helper visibility from showDna right after inflation; onViewStubInflate repeats the
        // same rule on its bound field.
        ChooseCarHelperLayout helperLayout = (ChooseCarHelperLayout) contentView.findViewById(R.id.choose_car_helper_layout);
        if (showAdvancedFunctionBean != null && showAdvancedFunctionBean.isShowDna()) {
            helperLayout.setHelperViewVisibility(View.VISIBLE);
        } else {
            helperLayout.setHelperViewVisibility(View.INVISIBLE);
        }
    }

    /**
     * Binds the stub's views, wires the helper drag and page listeners, then calls afterViews
     * last, because afterViews uses backView, rightMenuView and redDotView bound here.
     */
    @Override
    protected void onViewStubInflate(Bundle savedInstanceState) {
        super.onViewStubInflate(savedInstanceState);
        backView = contentView.findViewById(R.id.back_view);
        rightMenuView = contentView.findViewById(R.id.right_menu_view);
        redDotView = contentView.findViewById(R.id.red_dot_view);
        maskView = findCastedViewById(R.id.mask_view);
        chooseCarHelperLayout = (ChooseCarHelperLayout) contentView.findViewById(R.id.choose_car_helper_layout);
        if (showAdvancedFunctionBean != null && showAdvancedFunctionBean.isShowDna()) {
            chooseCarHelperLayout.setHelperViewVisibility(View.VISIBLE);
        } else {
            chooseCarHelperLayout.setHelperViewVisibility(View.INVISIBLE);
        }
        chooseCarHelperLayout.setOnDragListener(new ChooseCarHelperLayout.OnDragListener() {

            @Override
            public void onCapture() {
                StatisticsUserBehaviorUtils.onEvent(BitautoMainFragment.this, "点击或拖动帮选车图标");
            }

            // Releasing the dragged icon dims the screen with maskView and opens the guide dialog;
            // on dismiss the icon returns to its default layout and the mask is hidden, so mask
            // and dialog stay in step.
            @Override
            public void onDragRelease() {
                maskView.setVisibility(View.VISIBLE);
                DnaGuideAndResultDialog dnaDialog = new DnaGuideAndResultDialog();
                dnaDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        chooseCarHelperLayout.requestLayoutByDefault();
                        maskView.setVisibility(View.INVISIBLE);
                    }
                });
                // The child fragment manager makes this fragment the dialog's owner.
                dnaDialog.show(getChildFragmentManager(), "dnaDialog");
            }
        });
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Logs a tab-click stat and records the entrance for the new position; positions
            // follow the getFragmentDelegates order.
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        StatisticsUserBehaviorUtils.onEvent(BitautoMainFragment.this, "点击车库");
                        Constant.getInstance().setFirstEntrance(FirstEntrance.CXK);
                        break;
                    case 1:
                        StatisticsUserBehaviorUtils.onEvent(BitautoMainFragment.this, "点击选车");
                        Constant.getInstance().setFirstEntrance(FirstEntrance.XC);
                        break;
                    case 2:
                        StatisticsUserBehaviorUtils.onEvent(BitautoMainFragment.this, "点击热销");
                        Constant.getInstance().setFirstEntrance(FirstEntrance.JJ);
                        break;
                    case 3:
                        StatisticsUserBehaviorUtils.onEvent(BitautoMainFragment.this, "点击二手车");
                        Constant.getInstance().setFirstEntrance(FirstEntrance.ESC);
                        break;
                    default:
                        break;
                }
                // Any tab other than position 1 (XUAN_CHE) broadcasts CollapseDdcvBroadcastEvent:
                // swiping from 1 to 2 sends it, while selecting 1 does not.
                if (position != 1) {
                    sendBroadcastEvent(new CollapseDdcvBroadcastEvent());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        afterViews();
    }

    /**
     * Counts this entrance, starts the usage-time stat that onDestroyView ends, applies the back
     * button, parent app and city, and schedules two delayed tasks.
     */
    void afterViews() {
        // The entrance count grows by one per call; handleBroadcastEvent compares it to 1 or 2 to
        // decide when the helper guide appears. On the very first entrance the stored value
        // becomes 1.
        OtherPrefs.from().setEntranceTimes(OtherPrefs.from().getEntranceTimes() + 1).save();
        String launchTime = OtherPrefs.from().getLastLaunchTime();
        StatisticsUtil.statUser(CallalinConfig.getCurrentActivity(),
                "新车总数",
                "新车" + (TextUtils.isEmpty(launchTime) ? "_新用户" : "_老用户"));
        StatisticsUtil.statLaunchUser(getActivity(), OtherPrefs.from());
        StatisticsUtil.onEventStart(getActivity(), "使用时长");

        if (getArguments() != null) {
            hasBack = getArguments().getBoolean(ARG_HAS_BACK);
        }
        if (hasBack) {
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        } else {
            backView.setVisibility(View.GONE);
        }

        // Resolves product_category by name in the host package at runtime; that string must
        // exist, since getString is called without checking resId.
        int resId = this.getActivity().getResources().getIdentifier(this.getActivity().getPackageName() + ":string/product_category", null, null);

        String category = CallalinConfig.getContext().getResources().getString(resId);
        // Matched case-insensitively against four categories; any other value leaves the parent
        // app as it was.
        if ("jiakaobaodian".equalsIgnoreCase(category)) {
            Constant.getInstance().setParentApp(ParentApp.JKBD);
        } else if ("weizhang".equalsIgnoreCase(category)) {
            Constant.getInstance().setParentApp(ParentApp.WZCX);
        } else if ("cheyoushuo".equalsIgnoreCase(category)) {
            Constant.getInstance().setParentApp(ParentApp.CYS);
        } else if ("qichetoutiao".equalsIgnoreCase(category)) {
            Constant.getInstance().setParentApp(ParentApp.QCTT);
        }
        // The intent's cityName seeds the area manager only when no current city is set, so this
        // code never replaces an existing choice.
        String cityName = getActivity().getIntent().getStringExtra("cityName");
        if (!TextUtils.isEmpty(cityName) && BitAutoAreaManager.getInstance().getCurrentCity() == null) {
            CityEntity city = BitAutoAreaManager.getInstance().matchCityByName(cityName);
            BitAutoAreaManager.getInstance().setCurrentCity(city);
        }
        // Starts the entrance at the value for position 0.
        Constant.getInstance().setFirstEntrance(FirstEntrance.CXK);
        rightMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUserBehaviorUtils.onEvent(BitautoMainFragment.this, "点击加号");
                showPopWindow(v);
            }
        });

        // UseProductEvent is sent 15 seconds (15 * 1000 ms) after setup, stamped with the time the
        // task runs.
        CallalinConfig.postDelayed(new Runnable() {
            @Override
            public void run() {
                BitautoInitializer.getJupiterManager().sendEvent(new UseProductEvent(System.currentTimeMillis()));
            }
        }, 15 * 1000L);

        AppManager.getInstance().init(getActivity(), new MoonConfig("moon3"));

        // Restores the red dot from the persisted new-message flag that
        // handleBroadcastEvent(Intent) writes.
        if (PreferenceUtils.getBoolean("message_center", "show_message_icon", false)) {
            redDotView.setVisibility(View.VISIBLE);
        } else {
            redDotView.setVisibility(View.GONE);
        }

        // 购车向导
        CallalinConfig.postDelayed(new Runnable() {
            @Override
            public void run() {
                showDnaOrAd();
            }
        }, 500);
    }

    /**
     * Controls the one-time guide overlay. It is hidden entirely when showDna is off and skipped
     * once the preference records it as shown. Otherwise it is displayed with the helper icon
     * hidden until the overlay is tapped.
     */
    private void showChooseCarHelperGuide() {
        if (showAdvancedFunctionBean == null || !showAdvancedFunctionBean.isShowDna()) {
            findCastedViewById(R.id.choose_car_helper_guide_view).setVisibility(View.GONE);
            return;
        }
        if (OtherPrefs.from().getChooseCarHelperGuideShown()) {
            chooseCarHelperLayout.setHelperViewVisibility(View.VISIBLE);
            findCastedViewById(R.id.choose_car_helper_guide_view).setVisibility(View.GONE);
        } else {
            chooseCarHelperLayout.setHelperViewVisibility(View.INVISIBLE);
            findCastedViewById(R.id.choose_car_helper_guide_view).setVisibility(View.VISIBLE);
            findCastedViewById(R.id.choose_car_helper_guide_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findCastedViewById(R.id.choose_car_helper_guide_view).setVisibility(View.INVISIBLE);
                    chooseCarHelperLayout.setHelperViewVisibility(View.VISIBLE);
                }
            });
            // The shown flag is saved as soon as the overlay appears, not on tap, so it appears at
            // most once even if it is never tapped.
            OtherPrefs.from().setChooseCarHelperGuideShown(true).save();
        }
    }

    /**
     * Unregister failures are logged and swallowed so the usage-time stat started in afterViews
     * still ends.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            BroadcastEventUtils.unregisterReceiver(getActivity(), broadcastEventReceiver);
        } catch (Exception e) {
            LogUtils.error("Exception", e);
        }
        StatisticsUtil.onEventEnd(getActivity(), "使用时长");
    }

    @Override
    public String getStatName() {
        return "易车首页";
    }

    /**
     * Re-records the entrance for the visible tab on each resume, using the same mapping as
     * onPageSelected but without logging a click stat.
     */
    @Override
    public void onResume() {
        super.onResume();
        userBehaviorInterceptor.onResume();
        if (isFirstResume) {
            isFirstResume = false;
        }
        switch (getCurrentItem()) {
            case 0:
                Constant.getInstance().setFirstEntrance(FirstEntrance.CXK);
                break;
            case 1:
                Constant.getInstance().setFirstEntrance(FirstEntrance.XC);
                break;
            case 2:
                Constant.getInstance().setFirstEntrance(FirstEntrance.JJ);
                break;
            case 3:
                Constant.getInstance().setFirstEntrance(FirstEntrance.ESC);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        userBehaviorInterceptor.onPause();
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    /**
     * Adds a full-window FrameLayout to the decor view as a dim layer (#33000000 is black at alpha
     * 0x33, about 20%). It then shows the menu below the anchor, shifted 113dp left and 6dp up.
     * The dismiss listener removes that same layer, so each popup adds and removes exactly one.
     */
    final void showPopWindow(View anchor) {
        final FrameLayout maskLayout = new FrameLayout(getActivity());
        maskLayout.setBackgroundColor(Color.parseColor("#33000000"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        ((ViewGroup) getActivity().getWindow().getDecorView()).addView(maskLayout, layoutParams);
        List<PopWindowMenuItem> menuItems = new ArrayList<>();
        // The message item's badge follows the stored new-message flag.
        menuItems.add(new PopWindowMenuItem(R.drawable.bitauto__pop_message_blue, "消息",
                PreferenceUtils.getBoolean("message_center", "show_message_icon", false)));
        menuItems.add(new PopWindowMenuItem(R.drawable.bitauto__pop_garage, "我的车库", false));
        new PopWindowMenu.Builder()
                .setContext(getActivity())
                .setData(menuItems)
                .setOnMenuItemClickListener(new PopWindowMenu.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position, PopWindowMenuItem menuItem) {
                        // Positions match the menuItems order. Position 0 opens messages and
                        // broadcasts the same action string that handleBroadcastEvent(Intent)
                        // treats as read, clearing the red dot; position 1 opens the garage.
                        if (position == 0) {
                            startActivity(new Intent(getActivity(), MessageGroupActivity.class));
                            CallalinConfig.getBroadcastManager().sendBroadcast(new Intent("cn.callalin.android.message.READ"));
                            StatisticsUserBehaviorUtils.onEvent(BitautoMainFragment.this, "点击消息");
                        } else if (position == 1) {
                            startActivity(new Intent(getActivity(), BitAutoWareHouseActivity.class));
                            StatisticsUtil.onEvent(getActivity(), "进入“我的车库”");
                            StatisticsUserBehaviorUtils.onEvent(BitautoMainFragment.this, "点击我的车库");
                        }
                    }
                })
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ((ViewGroup) getActivity().getWindow().getDecorView()).removeView(maskLayout);
                    }
                })
                .create().showAsDropDown(anchor, -DisplayUtils.dipToPx(113.0F), -DisplayUtils.dipToPx(6.0F));
    }

    /**
     * Runs 500 ms after afterViews. When DNA is enabled, QuaviRex is unset and the parent app is
     * not QCTT, it saves QuaviRex as true and then opens DnaStartActivity; every other case goes
     * to popAdIfNeed. Because the flag is saved before startActivity, the DNA screen opens at most
     * once per stored preference, and any exception is only logged.
     */
    synchronized final void showDnaOrAd() {
        try {
            if (showAdvancedFunctionBean == null || !showAdvancedFunctionBean.isShowDna()) {
                popAdIfNeed();
            } else if (UserDnaInfoPrefs.from().getQuaviRex() || Constant.getInstance().getParentApp() == ParentApp.QCTT) {
                popAdIfNeed();
            } else {
                UserDnaInfoPrefs.from().setQuaviRex(true).save();
                startActivity(DnaStartActivity.newIntent(getActivity()));
            }
        } catch (Exception e) {
            LogUtils.error("Exception", e);
        }
    }

    /**
     * Loads the home advert only on Wi-Fi, with a configured cycle (the default -1 means none),
     * and once the stored next-show time has passed. The stored time defaults to 0, so the first
     * eligible launch calls loadAd.
     */
    private void popAdIfNeed() {
        int cycleDay = RemoteConfigUtil.getIntegerValue("bitauto_shouye_advert", -1);
        boolean isWifi = NetworkUtils.isWifiConnected();
        // -1 means no advert
        if (isWifi && cycleDay != -1) {
            long advertShowTime = PreferenceUtils.getLong("__bitauto_advert", "shouye_tankuang_showtime", 0L);
            final long currentTime = System.currentTimeMillis();
            if (currentTime > advertShowTime) {
                final int finalCycleDay = cycleDay;
                // 广告位ID：104
                AdOptions.Builder builder = new AdOptions.Builder(104);
                AdManager.getInstance().loadAd(this, builder.build(), new AdListener() {
                    @Override
                    public void onAdDismiss() {
                        LogUtils.debug("BitautoMain Advert", "onAdDismiss!");
                    }

                    @Override
                    public void onLeaveApp() {
                        LogUtils.debug("BitautoMain Advert", "onLeaveApp!");
                    }

                    @Override
                    public void onAdLoaded(List<AdItemHandler> list) {
                        LogUtils.debug("BitautoMain Advert", "onAdLoaded!");
                        // The next allowed time is stored only when an ad loads, so after an error
                        // the check passes again on the next launch. The 24L makes the product a
                        // long: a cycle of 3 days adds 3 × 86,400,000 = 259,200,000 ms.
                        PreferenceUtils.putLong("__bitauto_advert", "shouye_tankuang_showtime", currentTime + finalCycleDay * 24L * 60 * 60 * 1000);
                    }

                    @Override
                    public void onReceiveError(Throwable throwable) {
                        LogUtils.debug("BitautoMain Advert", "onReceiveError! ");
                    }
                });
            }
        }
    }

    /**
     * Plays the select or unselect animation only on BubbleView tabs; buildBubbleView creates one
     * for each tab here.
     */
    @Override
    protected void onSelectChange(int position, View view, boolean isSelect) {
        if (view instanceof BubbleView) {
            if (isSelect) {
                view.startAnimation(
                        AnimationUtils.loadAnimation(view.getContext(), R.anim.ui_framework__tab_bubble_text_anim_select));
            } else {
                view.startAnimation(
                        AnimationUtils.loadAnimation(view.getContext(), R.anim.ui_framework__tab_bubble_text_anim_unselect));
            }
        }
    }

    private BubbleView buildBubbleView(Context context, CharSequence title) {
        BubbleView bubbleView = BubbleView.newInstance(context);
        bubbleView.getTextView().setText(title);
        return bubbleView;
    }

    /**
     * When the fragment becomes visible, the helper heart animation starts after 500 ms; the null
     * check covers calls made before onViewStubInflate, including the constructor's.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (chooseCarHelperLayout != null) {
                        chooseCarHelperLayout.startHeartHelperView();
                    }
                }
            }, 500L);
        }
    }

    @Override
    public PlaceMode getPlaceMode() {
        return PlaceMode.VIEW_PAGER;
    }

    @Override
    public UserBehaviorInterceptor getUserBehaviorInterceptor() {
        return userBehaviorInterceptor;
    }

    /**
     * Each child fragment must implement UserBehaviorStatProvider, or this cast throws
     * ClassCastException; it returns null when there is no current child.
     */
    @Override
    public UserBehaviorStatProvider getCurrentChildPauseStatProvider() {
        Fragment currentFragment = getCurrentFragment();
        return currentFragment != null ? (UserBehaviorStatProvider) currentFragment : null;
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        return null;
    }

    /**
     * These FragmentContract hooks stay empty; setup comes from TabHostFragment's getLayoutResId
     * and inflation callbacks instead.
     */
    @Override
    public void initViews() {
    }

    @Override
    public void initPresenters() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initExtras(Bundle arguments) {
    }

    @Override
    public void onCreated() {
    }

    /**
     * Unchecked cast: the caller's target type decides T, so a mismatched view type fails at the
     * caller's assignment rather than here.
     */
    @Override
    public <T extends View> T findCastedViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Adds eight event classes to the passed list; onInflated creates the receiver only when this
     * list is non-empty.
     */
    @Override
    public void registerBroadcastEvents(List<Class<? extends BroadcastEvent>> broadcastEventClasses) {
        broadcastEventClasses.add(UserInfoFinishBroadcastEvent.class);
        broadcastEventClasses.add(ActionToCarBroadcastEvent.class);
        broadcastEventClasses.add(MessageCountChangedBroadcastEvent.class);
        broadcastEventClasses.add(MessageReadBroadcastEvent.class);
        broadcastEventClasses.add(BrandIndexDataLoadedBroadcastEvent.class);
        broadcastEventClasses.add(AccountLoginedBroadcastEvent.class);
        broadcastEventClasses.add(SearchCarBroadcastEvent.class);
        broadcastEventClasses.add(ChooseHelperCarIconVisibilityEvent.class);
    }

    /**
     * Checks run in order and each match returns: user-info-finish or action-to-car selects tab 0,
     * and search-car selects tab 1.
     */
    @Override
    public <E extends BroadcastEvent> void handleBroadcastEvent(E broadcastEvent) {
        if (broadcastEvent instanceof UserInfoFinishBroadcastEvent
                || broadcastEvent instanceof ActionToCarBroadcastEvent) {
            selectTab(0, null);
            return;
        }
        // The guide shows on the first entrance when cx_show_supernatant is true (its default) and
        // on the second otherwise. With the flag false the count must be 2, so a first-time user
        // sees nothing until the next entrance.
        if (broadcastEvent instanceof BrandIndexDataLoadedBroadcastEvent) {
            if (RemoteConfigUtil.getBooleanValue("cx_show_supernatant", true)) {
                if (OtherPrefs.from().getEntranceTimes() == 1) {
                    showChooseCarHelperGuide();
                }
            } else {
                if (OtherPrefs.from().getEntranceTimes() == 2) {
                    showChooseCarHelperGuide();
                }
            }
            return;
        }
        if (broadcastEvent instanceof SearchCarBroadcastEvent) {
            selectTab(1, null);
            return;
        }
        // The event's visibility is applied only when the helper exists and DNA is enabled, so it
        // cannot reveal a disabled helper.
        if (broadcastEvent instanceof ChooseHelperCarIconVisibilityEvent) {
            ChooseHelperCarIconVisibilityEvent event = (ChooseHelperCarIconVisibilityEvent) broadcastEvent;
            if (chooseCarHelperLayout != null && showAdvancedFunctionBean != null && showAdvancedFunctionBean.isShowDna()) {
                chooseCarHelperLayout.setHelperViewVisibility(event.getVisibility());
            }
        }
    }

    /**
     * For raw intents, a message-count change persists and mirrors has_new_message (a missing
     * extra counts as false), read clears the flag and hides the dot, and login sends
     * LookOverHistoryEvent.
     */
    @Override
    public void handleBroadcastEvent(Intent intent) {
        if ("cn.callalin.android.mercury.MESSAGE_COUNT_CHANGED".equals(intent.getAction())) {
            boolean hasNewMessage = intent.getBooleanExtra("has_new_message", false);
            PreferenceUtils.putBoolean("message_center", "show_message_icon", hasNewMessage);
            redDotView.setVisibility(hasNewMessage ? View.VISIBLE : View.GONE);
        } else if ("cn.callalin.android.message.READ".equals(intent.getAction())) {
            PreferenceUtils.putBoolean("message_center", "show_message_icon", false);
            redDotView.setVisibility(View.GONE);
        } else if ("cn.callalin.android.account.ACTION_LOGINED".equals(intent.getAction())) {
            BitautoInitializer.getJupiterManager().sendEvent(new LookOverHistoryEvent(true));
        }
    }

    @Override
    public <E extends BroadcastEvent> void sendBroadcastEvent(E broadcastEvent) {
        BroadcastEventUtils.sendBroadcastEvent(getActivity(), broadcastEvent);
    }

    /**
     * Tab titles, also used as BubbleView text; their declaration order differs from the tab
     * order, which getFragmentDelegates sets.
     */
    public static final class TabId {
        public static final String CHE_KU = "车库";
        public static final String REI_XIAO = "热销";
        public static final String XUAN_CHE = "选车";
        public static final String ER_SHOU_CHE = "二手车";
    }
}
