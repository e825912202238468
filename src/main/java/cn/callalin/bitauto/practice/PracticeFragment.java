/*
 * Shows recommended test-drive cars by category and takes test-drive sign-ups for them.
 * PracticeDataService loads the categories, and bindData fills the side indicator with their
 * names. showData then gives the chosen category's series list to both the list adapter and the
 * pager adapter, so a list position and a pager page point to the same series. Tapping a list row
 * switches to the vertical pager of detail forms. The submit button runs the inner lifecycle,
 * which validates the current form and builds one order. On success the series id is added to a
 * comma-separated preference, which PracticeUtils.hasSubmit reads to disable the button.
 */
package cn.callalin.bitauto.practice;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;
import cn.callalin.bitauto.base.dataservice.callback.LoadViewDataServiceContextCallback;
import cn.callalin.bitauto.clue.submitlifecycle.ClueSubmitLifeCycle;
import cn.callalin.bitauto.clue.submitlifecycle.ClueSubmitLifeCycleUtils;
import cn.callalin.bitauto.controller.OrderController;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.RecommendTestDriveItem;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.entity.Dealer;
import cn.callalin.bitauto.entity.Order;
import cn.callalin.bitauto.model.SelectItem;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.practice.adapter.PracticeDetailPagerAdapter;
import cn.callalin.bitauto.practice.adapter.PracticeListAdapter;
import cn.callalin.bitauto.practice.dataservice.PracticeDataService;
import cn.callalin.bitauto.practice.event.PracticeSubmitBroadcastEvent;
import cn.callalin.bitauto.sharepref.OtherPrefs;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.StringUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.SideIndicator;
import cn.callalin.bitauto.view.VerticalViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PracticeFragment extends BitautoBaseFragment {
    private SideIndicator indicator;
    ListView listView;
    VerticalViewPager viewPager;
    TextView submitButton;
    PracticeListAdapter adapter;
    private ImageView bannerImageView;
    private ProgressDialog progressDialog;
    private PracticeDetailPagerAdapter pagerAdapter;
    /**
     * Categories from the last load, which stay null until bindData runs, so showData must not be
     * called before data arrives.
     */
    private List<RecommendTestDriveItem> recommendTestDriveItems;

    public static PracticeFragment newInstance() {
        return new PracticeFragment();
    }

    @Override
    protected void onStartLoading() {
        PracticeDataService dataService = new PracticeDataService();
        // The callback holds this fragment as both target and load source, and a successful load
        // with data is handed to bindData.
        dataService.loadPracticeData(new LoadDataCallback(this, this));
    }

    @Override
    public void initViews() {
        bannerImageView = findCastedViewById(R.id.banner_image_view);
        indicator = findCastedViewById(R.id.indicator);
        listView = findCastedViewById(R.id.list_view);
        viewPager = findCastedViewById(R.id.view_pager);
        submitButton = findCastedViewById(R.id.submit_button);
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {
        indicator.setOnItemSelectedListener(new SideIndicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                StatisticsUserBehaviorUtils.onEvent(PracticeFragment.this, "点击车型类别");
                // Changing the category always drops back to list mode for the new category.
                showData(position);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (adapter != null) {
                    StatisticsUserBehaviorUtils.onEvent(PracticeFragment.this, "点击练车车系");
                    // Opens the pager at the tapped row's index, which matches because showData
                    // gave both adapters the same series list.
                    listView.setVisibility(View.INVISIBLE);
                    viewPager.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(position);
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a test-drive clue submission, with the lifecycle below supplying
                // validation, the order and UI feedback.
                ClueSubmitLifeCycleUtils.submit(OrderType.TEST_DRIVE, new MyClueSubmitLifeCycle(PracticeFragment.this));
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Recomputed on every page change, so a series already in the submitted list keeps
                // the button disabled.
                submitButton.setEnabled(!PracticeUtils.hasSubmit(getCurrentSerial()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initData() {
        ImageUtils.getImageLoader().displayImage("drawable://" + R.drawable.bitauto__practice_banner, bannerImageView);
        adapter = new PracticeListAdapter(getActivity());
        listView.setAdapter(adapter);
        // Uses the child fragment manager because the pager's pages are fragments nested inside
        // this one.
        pagerAdapter = new PracticeDetailPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__practice_fragment;
    }

    @Override
    public void initExtras(Bundle bundle) {

    }

    @Override
    public void registerBroadcastEvents(List<Class<? extends BroadcastEvent>> events) {
        super.registerBroadcastEvents(events);
        events.add(PracticeSubmitBroadcastEvent.class);
    }

    @Override
    public <E extends BroadcastEvent> void handleBroadcastEvent(E event) {
        super.handleBroadcastEvent(event);
        if (event instanceof PracticeSubmitBroadcastEvent) {
            // Rebuilds the detail pages after a submission so they reflect the updated submitted
            // state.
            pagerAdapter.notifyDataSetChanged();
        }
    }

    private void bindData(List<RecommendTestDriveItem> items) {
        // Kept so showData can look up a category's cars by indicator position.
        this.recommendTestDriveItems = items;
        List<SelectItem> selectItems = new ArrayList<>();
        for (RecommendTestDriveItem item : items) {
            selectItems.add(new SelectItem(item.getDisplayName()));
        }
        indicator.setSelectItems(selectItems);

        // Assumes at least one category, because an empty list makes showData's get(0) throw
        // IndexOutOfBoundsException.
        showData(0);
    }

    /**
     * Resets to list mode and pushes one category's series into both adapters. For example,
     * picking indicator item 2 lists the cars of recommendTestDriveItems[2], and pager page 0
     * becomes that list's first series.
     */
    final void showData(int position) {
        submitButton.setVisibility(View.INVISIBLE);
        viewPager.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.VISIBLE);
        List<SerialEntity> serialEntityList = recommendTestDriveItems.get(position).getCars();
        adapter.setData(serialEntityList);
        adapter.notifyDataSetChanged();
        pagerAdapter.setSerialEntityList(serialEntityList);
        pagerAdapter.notifyDataSetChanged();
        // The pager's current index may be left over from the previous category, so the button
        // state is taken from whatever series sits at that index in the new list.
        submitButton.setEnabled(!PracticeUtils.hasSubmit(getCurrentSerial()));
    }

    private boolean validateCurrentInput() {
        return getCurrentPracticeDetailFragment().validateInput();
    }

    protected String getCurrentUserName() {
        return getCurrentPracticeDetailFragment().getUserName();
    }

    protected String getCurrentPhone() {
        return getCurrentPracticeDetailFragment().getPhone();
    }

    /**
     * Reads the list adapter at the pager's index, which relies on both adapters holding the same
     * list.
     */
    protected SerialEntity getCurrentSerial() {
        return adapter.getItem(viewPager.getCurrentItem());
    }

    /**
     * The detail page on screen owns the form that supplies the name, the phone and the
     * validation.
     */
    private PracticeDetailFragment getCurrentPracticeDetailFragment() {
        return pagerAdapter.getCurrentPracticeDetailFragment(viewPager.getCurrentItem());
    }

    private void showProcessDialog() {
        // Created on first use and reused for later submissions.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("请稍候...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    private void dismissProcessDialog() {
        // The guard makes dismissal do nothing when no dialog was created or none is showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onShowKeyboard() {
        // GONE removes the button from the layout while the soft keyboard is shown.
        submitButton.setVisibility(View.GONE);
    }

    @Override
    protected void onHideKeyboard() {
        submitButton.setVisibility(View.VISIBLE);
    }

    @Override
    public String getStatName() {
        return "练手好车页";
    }

    /**
     * Adapts the generic clue-submission flow to this fragment's current detail page and series.
     * The fragment field and the outer instance are the same object, as constructed by the submit
     * button.
     */
    class MyClueSubmitLifeCycle implements ClueSubmitLifeCycle {
        private PracticeFragment fragment;

        public MyClueSubmitLifeCycle(PracticeFragment fragment1) {
            fragment = fragment1;
        }

        @Override
        public boolean prepare() {
            // Delegates to the current detail page's form validation.
            return fragment.validateCurrentInput();
        }

        @Override
        public List<Order> buildOrders(String orderId) {
            // The current city supplies both the numeric location id and the selected location
            // name.
            final CityEntity currentCity = BitAutoAreaManager.getInstance().getCurrentCity();
            List<Order> orders = new ArrayList<>();

            final Order order = new Order();
            order.setSubmitPoint(OrderType.TEST_DRIVE.getId());
            // The city id must be a numeric string, or parseInt throws NumberFormatException.
            order.setLocationId(Integer.parseInt(currentCity.getId()));
            order.setMobile(getCurrentPhone());
            order.setUserName(getCurrentUserName());
            order.setPageUrl("");
            order.setCarId(-1);
            order.setSerialId(fragment.getCurrentSerial().getSerialId());
            order.setRecommend(true);
            order.setOrderId(orderId);
            order.setDefaultChecked(true);
            order.setNearbyCity(false);
            order.setSelectedLocationId(currentCity.getId());
            order.setSelectedLocationName(currentCity.getName());

            // Tags the order with the Practice entrance.
            OrderSubmitManager.addOrderEntranceInfo(order, OrderEntrance.Practice);

            orders.add(order);
            return orders;
        }

        @Override
        public List<Dealer> getDealerList() {
            return null;
        }

        @Override
        public void addToHistory() {
            new OrderController().addToHistory(fragment.getCurrentSerial());
        }

        @Override
        public void preSubmit() {
            // The event name joins the Practice entrance with the test-drive title plus a submit
            // suffix.
            StatisticsUtil.onEvent(getActivity(), Utils.buildOrderEventName(OrderEntrance.Practice, OrderType.TEST_DRIVE.getTitle() + "提交"));
            showProcessDialog();
        }

        @Override
        public void submitSuccess(OrderType orderType, String orderId, List<Order> orders, float totalAmount) {
            StatisticsUserBehaviorUtils.onEventSubmitOrder(fragment, orderType.getTitle() + "提交",
                    orderType, orderId, orders);

            // Stores the entered name and phone as the user's saved profile values.
            UserDnaInfoPrefs.from()
                    .setUserName(getCurrentUserName())
                    .setMobile(getCurrentPhone())
                    .save();

            // Appends the current series id to the stored list and writes it back through
            // StringUtil.arrayListJoin. For example, stored "12,34" with series 56 becomes
            // ["12","34","56"] before joining.
            String serials = OtherPrefs.from().getPracticeSubmitSerials();
            List<String> serialList = new ArrayList<>();
            // Skipping the split for an empty value avoids a stray entry, since "".split(",")
            // yields one empty string.
            if (!TextUtils.isEmpty(serials)) {
                serialList = new ArrayList<>(Arrays.asList(serials.split(",")));
            }
            serialList.add("" + fragment.getCurrentSerial().getSerialId());
            OtherPrefs.from().setPracticeSubmitSerials(StringUtil.arrayListJoin(serialList)).save();

            // This fragment registers for this event type and refreshes its pager adapter when it
            // is handled.
            sendBroadcastEvent(new PracticeSubmitBroadcastEvent());

            ThreadUtils.toast("恭喜您，预约成功！");
            // The current series is now in the stored list, so this disables the button.
            submitButton.setEnabled(!PracticeUtils.hasSubmit(fragment.getCurrentSerial()));
        }

        @Override
        public void submitFailure() {
            ThreadUtils.toast("抱歉，提交失败，请重试！");
        }

        @Override
        public void finish() {
            // Closes the progress dialog opened in preSubmit.
            dismissProcessDialog();
        }
    }

    /**
     * Being static, it reaches the fragment only through the base callback and holds no implicit
     * outer reference.
     */
    private static class LoadDataCallback extends LoadViewDataServiceContextCallback<PracticeFragment, List<RecommendTestDriveItem>> {
        public LoadDataCallback(PracticeFragment practiceFragment, LoadViewSource source) {
            super(practiceFragment, source);
        }

        @Override
        public void onSuccessHasData(List<RecommendTestDriveItem> data) {
            get().bindData(data);
        }
    }
}
