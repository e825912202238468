/*
 * Holds one car's violation screen: a title bar, a ViewPager with three tabs (insurance, violation
 * info and car community) and a summary bar showing count, fine, score and a deal button. The
 * arguments supply the car number and type. The violation and community tabs share that same
 * bundle, while the insurance tab gets a separate bundle with different keys. A local broadcast
 * receiver, registered in onInflated and removed in onDestroy, does one of three things: it
 * switches to the insurance tab, closes the screen when this car is deleted, or refreshes the
 * summary from the static dealCache. updateCar pushes a new car into the title, the child
 * fragments and the summary.
 */
package calmetec.fragment;

import app.util.AppUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.hometab.WzConfigManager;
import app.calmetec.constant.SmallCarDefaults;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.activities.EditCarActivity;
import cn.callalin.calmetec.asteroid.AsteroidHelper;
import cn.callalin.calmetec.entity.UrlItem;
import cn.callalin.calmetec.ticket.activity.RoadCameraTicketListActivity;
import cn.callalin.calmetec.ticket.model.WzDealModel;
import cn.callalin.calmetec.utils.Callback;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.utils.MemCache;
import cn.callalin.calmetec.utils.Optional;
import cn.callalin.calmetec.views.CouponToast;
import cn.callalin.calmetec.views.SafeViewPager;
import cn.callalin.calmetec.views.TitleView;
import calmetec.navigation.CalmetecNavigator;
import tab.FragmentTabAdapter;
import insurance.InsuranceFragment;
import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.ui.framework.fragment.BaseFragment2;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * 一个车的违章fragment容器
 */
public class WeizhangListFragment extends BaseFragment2 {
    private static final String TAG = "WeiZhangListFragment";

    public static final String CAR_NO_KEY = "car_no";
    public static final String CAR_TYPE_KEY = "car_type";
    /**
     * Set from the update broadcast and passed to couponToast.show when the summary has a positive
     * count.
     */
    public static final String QUERY_UUID_KEY = "query_uuid"; // 本次查询唯一标示
    public static final String QUERY_MODEL_DATA_KEY = "query_model_data";

    /**
     * Static, so it is shared across instances. This class only reads it, under
     * QUERY_MODEL_DATA_KEY.
     */
    public static final MemCache<WzDealModel> dealCache = new MemCache<>(MemCache.CacheType.EXPIRE_AFTER_READ);

    /**
     * These indices must match the order in which addTabs adds the tabs.
     */
    private static final int TAB_INSURANCE = 0;     // 车险tab
    private static final int TAB_VIOLATION = 1;     // 违章信息tab
    private static final int TAB_CAR_FRIEND = 2;    // 车友社区tab

    private SafeViewPager viewPager;
    private FragmentTabAdapter pagerAdapter;
    private TitleView titleView;
    private TextView wzCountView;
    private TextView wzFineView;
    private TextView wzScoreView;
    private TextView wzDealView;
    private View dealLayout;
    private CouponToast couponToast;

    private String carNo;
    private String carType;
    private String queryUuid;

    private Bundle fragmentArguments;

    private WeizhangInfoFragment insuranceFragment;
    private CarFriendFragment carFriendFragment;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "action_switch_car_insurance_page")) {
                viewPager.setCurrentItem(TAB_INSURANCE);
            } else if (TextUtils.equals(action, "cn.callalin.calmetec.action_delete_car")) {
                String removedCarNo = intent.getStringExtra("key_extra_data_car_no");
                // Only deleting the car currently shown closes the screen. TextUtils.equals also
                // treats two nulls as equal.
                if (TextUtils.equals(removedCarNo, carNo)) {
                    finish();
                }
            } else if ("action_update_calmetec_info".equals(action)) {
                // The uuid is stored before loadDealData so that updateSummary shows the coupon
                // toast for this query.
                queryUuid = intent.getStringExtra(QUERY_UUID_KEY);
                loadDealData();
            }
        }
    };

    // -------------------------------- life cycle --------------------------------

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        // initParam must run first: initTitle needs carNo, and addTabs needs fragmentArguments.
        initParam();
        initViews(rootView);

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_switch_car_insurance_page");
        filter.addAction("cn.callalin.calmetec.action_delete_car");
        filter.addAction("action_update_calmetec_info");
        // Registered with the application context and paired with the unregister call in
        // onDestroy.
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).unregisterReceiver(receiver);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.calmetec__fragment_weizhang_list;
    }

    @Override
    public String getStatName() {
        return "违章列表";
    }

    // -------------------------------- 暴露给外界的操作 --------------------------------

    /**
     * 切换当前违章信息车
     *
     * @param carNo   车牌
     * @param carType 车牌类型
     */
    public void updateCar(String carNo, String carType) {
        this.carNo = carNo;
        this.carType = carType;
        titleView.setTitle(carNo);

        // Each child is updated only if it can already be found; a null lookup skips that child.
        WeizhangInfoFragment wzInfo = getInsuranceFragment();
        if (wzInfo != null) {
            wzInfo.updateCar(carNo, carType);
        }

        CarFriendFragment carFriendFragment = getCarFriendFragment();
        if (carFriendFragment != null) {
            carFriendFragment.updateCar(carNo, carType);
        }

        // Resets the summary to placeholders: a count of -1 prints "-", and because -1 is at most
        // 0 the deal button turns grey and the toast hides.
        updateSummary(-1, "-", "-", null);
    }

    @Nullable
    public WeizhangInfoFragment getInsuranceFragment() {
        // Cached after the first lookup that succeeds; the value is the info fragment held by the
        // container on the TAB_VIOLATION page.
        if (insuranceFragment != null) {
            return insuranceFragment;
        } else {
            // The adapter may return null before the pager has created that page; the field then
            // stays null and the lookup is tried again on the next call.
            Fragment fragment = pagerAdapter.getFragment(TAB_VIOLATION);
            if (fragment instanceof WeizhangInfoContainerFragment) {
                insuranceFragment = ((WeizhangInfoContainerFragment)fragment).getInfoFragment();
            }

            return insuranceFragment;
        }
    }

    @Nullable
    public CarFriendFragment getCarFriendFragment() {
        if (carFriendFragment != null) {
            return carFriendFragment;
        } else {
            // Same lazy lookup for the community page: the field is cached once found and retried
            // while still null.
            Fragment fragment = pagerAdapter.getFragment(TAB_CAR_FRIEND);
            if (fragment instanceof CarFriendFragment) {
                carFriendFragment = (CarFriendFragment)fragment;
            }

            return carFriendFragment;
        }
    }

    // -------------------------------- 初始化 --------------------------------

    private void initParam() {
        Bundle args = getArguments();
        if (args != null) {
            carNo = args.getString(CAR_NO_KEY);
            carType = args.getString(CAR_TYPE_KEY);

            fragmentArguments = args;
        } else {
            // Without arguments the screen is closed. carNo, carType and fragmentArguments stay
            // null, so the tabs would be built with null arguments.
            finish();
        }

        Logger.d(TAG, String.format("initParam, carNo=%s, cityType=%s", carNo, carType));
    }

    private void initViews(View rootView) {
        initTitle(rootView);
        initTabs(rootView);
        bindDealViews(rootView);
    }

    private void bindDealViews(View rootView) {
        dealLayout = rootView.findViewById(R.id.wz__ll_wz_deal);
        // Returning true consumes every touch, so swipes over the summary bar never reach the
        // pager.
        dealLayout.setOnTouchListener(new View.OnTouchListener() { // 消费掉touch事件, 阻断滑动
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        wzCountView = (TextView) rootView.findViewById(R.id.wz__tv_wz_count);
        wzFineView = (TextView) rootView.findViewById(R.id.wz__tv_wz_fine);
        wzScoreView = (TextView) rootView.findViewById(R.id.wz__tv_wz_score);
        wzDealView = (TextView) rootView.findViewById(R.id.wz__tv_wz_deal);

        couponToast = new CouponToast(rootView.findViewById(R.id.calmetec__coupon_toast));
    }

    private void loadDealData() {
        // Runs only when the cache holds a model; otherwise the summary keeps its current values.
        Optional.consumeIfPresent(dealCache.get(QUERY_MODEL_DATA_KEY),
                new Callback<WzDealModel>() {
                    @Override
                    public void accept(WzDealModel wzDealModel) {
                        updateSummary(wzDealModel.getCount(),
                                String.valueOf(wzDealModel.getScore()),
                                String.valueOf(wzDealModel.getFine()),
                                wzDealModel);
                    }
                });
    }

    private void updateSummary(int count, String score, String fine, final WzDealModel model) {
        // Example: count 3 and fine "200" show "3" and "¥200", while the placeholder fine "-" is
        // shown unchanged without the symbol.
        wzCountView.setText(count >= 0 ? String.valueOf(count) : "-");
        wzFineView.setText(!"-".equals(fine) ? String.format("¥%s", fine) : fine);
        wzScoreView.setText(String.valueOf(score));

        // A zero or negative count greys the button and hides the toast. A positive count makes
        // the button orange, makes a click open the ticket list with this model, and shows the
        // toast for queryUuid.
        if (count <= 0) {
            wzDealView.setBackgroundColor(Color.parseColor("#cccccc"));
            wzDealView.setOnClickListener(null);
            couponToast.hide();
        } else {
            wzDealView.setBackgroundColor(Color.parseColor("#ff801a"));
            wzDealView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.ViolationListPage.clickBottomProxy();
                    RoadCameraTicketListActivity.launchWithDealModel(getContext(), model);
                }
            });
            couponToast.show(queryUuid);
        }
    }

    private void addFloatButton() {
        ImageView imageView = new ImageView(getContext());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalmetecNavigator.openTopicPublish(SmallCarDefaults.SHARE_ACTIVITY_ID);
                EventTracker.ViolationListPage.clickQuestionIcon();
            }
        });

        imageView.setImageResource(R.drawable.calmetec__view_wz_info_float_button);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.setMargins(0, 0, AppUtils.dpToPx(10.0F), AppUtils.dpToPx(10.0F));
        param.gravity = Gravity.BOTTOM | Gravity.END;

        imageView.setLayoutParams(param);
    }

    private void initTabs(View rootView) {
        final SmartTabLayout tabLayout = (SmartTabLayout) rootView.findViewById(R.id.calmetec__list_tab);
        viewPager = (SafeViewPager) rootView.findViewById(R.id.calmetec__list_view_pager);

        pagerAdapter = new FragmentTabAdapter(
                getChildFragmentManager(), getActivity());
        // All tabs are added before setAdapter, so the pager sees all three from the start.
        addTabs(pagerAdapter);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // The listener is added below, so this initial selection does not reach onPageSelected.
        viewPager.setCurrentItem(TAB_VIOLATION); // 默认打开违章信息tab
        // With three pages and a limit of 2, every page stays alive wherever the user is, so the
        // getFragment lookups keep finding the same instances once created.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The insurance config is read again on every page change.
                UrlItem model = WzConfigManager.getInstance().getInsurance();
                switch (position) {
                    case TAB_INSURANCE:
                        EventTracker.ViolationListPage.clickViolationCalc();
                        dealLayout.setVisibility(View.GONE);
                        // The insurance tab hides the summary bar. It shows the config child's
                        // name on the right, or hides the right view when there is no child.
                        if (model != null && model.getChild() != null) {
                            titleView.setRightText(model.getChild().getName());
                        } else {
                            titleView.getRightClickView().setVisibility(View.GONE);
                        }
                        // The insurance page reloads its data on every visit.
                        if (pagerAdapter.getFragment(TAB_INSURANCE) instanceof InsuranceFragment) {
                            ((InsuranceFragment) pagerAdapter.getFragment(TAB_INSURANCE)).refreshData();
                        }
                        break;
                    case TAB_VIOLATION:
                        // The violation tab brings back the summary bar and the edit text, making
                        // the right view visible again.
                        dealLayout.setVisibility(View.VISIBLE);
                        titleView.setRightText("编辑");
                        if (titleView.getRightClickView() != null) {
                            titleView.getRightClickView().setVisibility(View.VISIBLE);
                        }
                        break;
                    case TAB_CAR_FRIEND:
                        EventTracker.ViolationListPage.clickFriendCircle();
                        dealLayout.setVisibility(View.GONE);
                        titleView.setRightText("");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTitle(View rootView) {
        titleView = (TitleView) rootView.findViewById(R.id.calmetec__list_title);
        titleView.setOnTitleClickListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onBackClick() {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onRightClick() {
                // The right-click action depends on the current tab; the community tab does
                // nothing.
                switch (viewPager.getCurrentItem()) {
                    case TAB_VIOLATION:
                        // 编辑
                        EditCarActivity.launch(getActivity(), carNo, carType);
                        EventTracker.ViolationListPage.clickEdit();
                        break;
                    case TAB_INSURANCE:
                        // 车险
                        UrlItem model = WzConfigManager.getInstance().getInsurance();
                        if (model != null && model.getChild() != null) {
                            // The type "h5" opens the URL as a web page; any other type is passed
                            // to AsteroidHelper.
                            if ("h5".equals(model.getChild().getType())) {
                                UrlOpener.open(model.getChild().getUrl(), true);
                            } else {
                                AsteroidHelper.openAsteroid(getContext(), model.getChild().getUrl());
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // carNo comes from initParam, which has already run.
        titleView.setTitle(carNo);
        titleView.setBackgroundResource(R.color.wz__special_title_bar_color);
    }

    private void addTabs(@NonNull FragmentTabAdapter adapter) {
        // 车险
        String insuranceTag = "车险计算";
        UrlItem model = WzConfigManager.getInstance().getInsurance();
        // A missing config or an empty name keeps the default tab label.
        if (model != null && StringUtils.isNotEmpty(model.getName())) {
            insuranceTag = model.getName();
        }
        // The insurance tab gets its own bundle with keys "carNo" and "carType", unlike the other
        // tabs, which use CAR_NO_KEY and CAR_TYPE_KEY.
        adapter.addTab(InsuranceFragment.class, buildTabArgs(), insuranceTag);

        // 违章信息
        adapter.addTab(WeizhangInfoContainerFragment.class, fragmentArguments, "违章信息");

        // 车友社区
        adapter.addTab(CarFriendFragment.class, fragmentArguments, "车友社区");
    }

    private Bundle buildTabArgs() {
        Bundle args = new Bundle();
        args.putString("carNo", carNo);
        args.putString("carType", carType);
        return args;
    }

    private void finish() {
        // Finishes the activity only while this fragment is added, not detached and not being
        // removed; it is called from initParam and the delete broadcast.
        if (getActivity() != null && isAdded() && !isRemoving() && !isDetached()) {
            getActivity().finish();
        }
    }

}
