/*
 * Shows an inquiry form that sends one order to a single dealer given in the arguments.
 * newInstance packs the order type, ids, dealer, recommend flag and entrance into a Bundle, and
 * initExtras reads them back by the same keys. onStartLoading starts three independent loads (form
 * model, ad flag, compete serial), and callbacks store each result on the fragment. Both the
 * submit button and the menu item hand MyClueSubmitLifeCycle to ClueSubmitLifeCycleUtils. That
 * object forwards validation, order building, dealer listing and history back to this fragment's
 * private methods.
 */
package cn.callalin.bitauto.clue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ScrollView;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.area.AreaActivity;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;
import cn.callalin.bitauto.base.dataservice.callback.LoadViewDataServiceContextCallback;
import cn.callalin.bitauto.base.dataservice.callback.SimpleDataServiceContextCallback;
import cn.callalin.bitauto.base.view.loadview.LoadViewStatus;
import cn.callalin.bitauto.clue.dataservice.ClueDataService;
import cn.callalin.bitauto.clue.event.InqueryResultFinishBroadcastEvent;
import cn.callalin.bitauto.clue.model.ClueHeaderModel;
import cn.callalin.bitauto.clue.model.InquiryModel;
import cn.callalin.bitauto.clue.presenter.ClueHeaderPresenter;
import cn.callalin.bitauto.clue.presenter.ClueInputPresenter;
import cn.callalin.bitauto.clue.presenter.ClueSubmitPresenter;
import cn.callalin.bitauto.clue.submitlifecycle.ClueSubmitLifeCycleSource;
import cn.callalin.bitauto.clue.submitlifecycle.ClueSubmitLifeCycleUtils;
import cn.callalin.bitauto.clue.submitlifecycle.FragmentClueSubmitLifeCycle;
import cn.callalin.bitauto.clue.view.ClueHeaderView;
import cn.callalin.bitauto.controller.OrderController;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.entity.Dealer;
import cn.callalin.bitauto.entity.Order;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.order.OrderType;

import java.util.ArrayList;
import java.util.List;

public class InquirySingleDealerFragment extends BitautoBaseFragment
        implements ClueSubmitLifeCycleSource {

    public static final String EXTRA_DEALER = "dealer";
    public static final String EXTRA_RECOMMEND = "recommend";
    /**
     * Request code for the city picker, matched in onActivityResult to read the chosen city.
     */
    private static final int REQUEST_CODE_LOCATION = 1988;
    OrderType orderType;
    MyClueSubmitLifeCycle myClueSubmitLifeCycle;
    private int serialId;
    private int modelId;
    private Dealer dealer;
    private boolean recommend;
    private CityEntity cityEntity;
    private OrderEntrance orderEntrance;
    private ClueHeaderPresenter clueHeaderPresenter;
    private SerialEntity serialEntity;
    private SerialEntity competeSerial;
    private boolean showAd;
    private boolean isMcId;
    ScrollView scrollContentView;
    private ClueHeaderView clueHeaderView;

    /**
     * The Bundle keys written here must match those read in initExtras, or the fields stay null or
     * zero.
     */
    public static InquirySingleDealerFragment newInstance(OrderType orderType, int serialId, int modelId,
                                                          Dealer dealer, boolean recommend, OrderEntrance entrance) {
        InquirySingleDealerFragment fragment = new InquirySingleDealerFragment();
        Bundle args = new Bundle();
        args.putSerializable("order_type", orderType);
        args.putInt("serial_id", serialId);
        args.putInt("model_id", modelId);
        args.putSerializable(EXTRA_DEALER, dealer);
        args.putBoolean(EXTRA_RECOMMEND, recommend);
        args.putSerializable("order_entrance", entrance);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the submit menu from onCreateOptionsMenu is added to the host's action bar.
        setHasOptionsMenu(true);
    }

    @Override
    protected void onStartLoading() {
        ClueDataService dataService = new ClueDataService();
        dataService.loadInquiryModel(cityEntity.getId(), serialId, modelId, isMcId, false,
                new LoadInquiryModelCallback(this, this));
        dataService.loadInquiryAfterNeedShowAd(serialId, isMcId, new LoadNeedShowAdCallback(this));
        dataService.loadCompeteSerial(cityEntity.getId(), serialId, isMcId, new LoadCompeteSerialIfNotShowAdCallback(this));
        AdManager.getInstance().addToPreload(139L);
    }

    @Override
    public void initViews() {
        scrollContentView = (ScrollView) findCastedViewById(R.id.scroll_content_view);
        clueHeaderView = (ClueHeaderView) findCastedViewById(R.id.clue_header_view);
    }

    @Override
    public void initPresenters() {
        clueHeaderPresenter = new ClueHeaderPresenter(clueHeaderView, this);
    }

    @Override
    public void initListeners() {
        // When validation fails, scrolls back by the current offset to reach the top, where the
        // input fields are; with getScrollY() at 300 it scrolls by -300 and ends at 0.
        clueHeaderPresenter.setOnUserInfoInputWrongListener(
                new ClueInputPresenter.OnUserInfoInputWrongListener() {
                    @Override
                    public void onUserInfoInputWrong() {
                        scrollContentView.smoothScrollBy(0, -scrollContentView.getScrollY());
                    }
                }
        );

        clueHeaderPresenter.setOnChangeCityListener(new ClueInputPresenter.OnChangeCityListener() {
            @Override
            public void onChangeCity() {
                // The result comes back through onActivityResult under REQUEST_CODE_LOCATION.
                Intent intent = AreaActivity.newIntent(getActivity(), orderType.getTitle());
                startActivityForResult(intent, REQUEST_CODE_LOCATION);
            }
        });

        clueHeaderPresenter.setOnSubmitButtonClickListener(new ClueSubmitPresenter.OnSubmitButtonClickListener() {
            @Override
            public void onSubmitButtonClick() {
                ClueSubmitLifeCycleUtils.submit(orderType, myClueSubmitLifeCycle);
            }
        });
    }

    @Override
    public void initData() {
        // orderType is read here, so initExtras must already have run.
        getActivity().setTitle(orderType.getTitle());
        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
        // The fragment is passed twice, as owner and as ClueSubmitLifeCycleSource, whose getters
        // supply order type, entrance, presenter, compete serial and ad flag.
        myClueSubmitLifeCycle = new MyClueSubmitLifeCycle(this, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__clue_inqury_not_need_dealer_fragment;
    }

    @Override
    public void initExtras(Bundle bundle) {
        orderType = (OrderType) bundle.getSerializable("order_type");
        serialId = bundle.getInt("serial_id");
        modelId = bundle.getInt("model_id");
        dealer = (Dealer) bundle.getSerializable(EXTRA_DEALER);
        recommend = bundle.getBoolean(EXTRA_RECOMMEND);
        orderEntrance = (OrderEntrance) bundle.getSerializable("order_entrance");
        // Bundle.getBoolean returns false when the key is absent, and newInstance writes no
        // "is_mc_id" entry.
        isMcId = bundle.getBoolean("is_mc_id");
    }

    @Override
    public void registerBroadcastEvents(List<Class<? extends BroadcastEvent>> eventClassList) {
        super.registerBroadcastEvents(eventClassList);
        eventClassList.add(InqueryResultFinishBroadcastEvent.class);
    }

    @Override
    public <E extends BroadcastEvent> void handleBroadcastEvent(E event) {
        super.handleBroadcastEvent(event);
        // Closes the host activity once the inquiry result flow signals it has finished.
        if (event instanceof InqueryResultFinishBroadcastEvent) {
            getActivity().finish();
        }
    }

    /**
     * onSuccessHasData fires only when data came back; the empty and error states are left to the
     * base class and load view.
     */
    private static class LoadInquiryModelCallback extends LoadViewDataServiceContextCallback<InquirySingleDealerFragment, InquiryModel> {
        public LoadInquiryModelCallback(InquirySingleDealerFragment context, LoadViewSource source) {
            super(context, source);
        }

        @Override
        public void onSuccessHasData(InquiryModel data) {
            get().bindData(data);
        }
    }

    private static class LoadNeedShowAdCallback extends SimpleDataServiceContextCallback<InquirySingleDealerFragment, Boolean> {

        public LoadNeedShowAdCallback(InquirySingleDealerFragment context) {
            super(context);
        }

        @Override
        public void onSuccess(Boolean data) throws WeakRefLostException {
            get().setShowAd(data);
        }

    }

    /**
     * Stores the result unconditionally, whatever the ad flag is; getCompeteSerial exposes it to
     * the submit life cycle.
     */
    private static class LoadCompeteSerialIfNotShowAdCallback extends SimpleDataServiceContextCallback<InquirySingleDealerFragment, SerialEntity> {
        public LoadCompeteSerialIfNotShowAdCallback(InquirySingleDealerFragment context) {
            super(context);
        }

        @Override
        public void onSuccess(SerialEntity data) throws WeakRefLostException {
            get().competeSerial = data;
        }
    }

    /**
     * Fills the loaded header model with the order type, entrance and current city before binding.
     * It also keeps the serial, which addToHistory later records.
     */
    private void bindData(InquiryModel inquiryModel) {
        ClueHeaderModel clueHeaderModel = inquiryModel.getClueHeaderModel();
        clueHeaderModel.setOrderType(orderType);
        clueHeaderModel.setOrderEntrance(orderEntrance);
        clueHeaderModel.setCity(cityEntity);
        serialEntity = inquiryModel.getClueHeaderModel().getSerial();
        clueHeaderPresenter.bind(clueHeaderModel);
    }


    @Override
    public String getStatName() {
        // Statistics name is the order type title with the suffix appended; a title T yields "T页".
        return orderType.getTitle() + "页";
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.bitauto__inquiry_fragment_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem menuItem = menu.getItem(0);
        // The first menu item, the submit action, shows only once the load view is in HAS_DATA, so
        // no submit is offered before the form is bound.
        menuItem.setVisible(getLoadView().getLoadViewStatus().equals(LoadViewStatus.HAS_DATA));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_submit) {
            ClueSubmitLifeCycleUtils.submit(orderType, myClueSubmitLifeCycle);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_LOCATION) {
            if (resultCode == Activity.RESULT_OK) {
                // The field is replaced and the header shows the new city.
                cityEntity = (CityEntity) data.getSerializableExtra("cityEntity");
                // The guard skips the header update if no presenter has been created yet.
                if (clueHeaderPresenter != null) {
                    clueHeaderPresenter.updateCity(cityEntity);
                }
            }
        } else if (requestCode == 1984) {
            // The screen started for request 1984 completed, so this one closes too
            if (resultCode == Activity.RESULT_OK) {
                getActivity().finish();
            }
        }

        // The base class is called for every request code, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public OrderEntrance getOrderEntrance() {
        return orderEntrance;
    }

    @Override
    public OrderType getOrderType() {
        return orderType;
    }

    @Override
    public ClueHeaderPresenter getClueHeaderPresenter() {
        return clueHeaderPresenter;
    }

    @Override
    public SerialEntity getCompeteSerial() {
        return competeSerial;
    }

    @Override
    public boolean isNeedShowAdd() {
        return showAd;
    }

    private void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    /**
     * Static so it holds no implicit outer reference; it reaches the fragment through
     * getFragment() and forwards each step to its private methods.
     */
    static class MyClueSubmitLifeCycle extends FragmentClueSubmitLifeCycle<InquirySingleDealerFragment> {

        public MyClueSubmitLifeCycle(InquirySingleDealerFragment fragment, ClueSubmitLifeCycleSource source) {
            super(fragment, source);
        }

        @Override
        public boolean prepare() {
            return getFragment().prepare();
        }

        @Override
        public List<Order> buildOrders(String orderId) {
            return getFragment().buildOrders(orderId);
        }

        @Override
        public List<Dealer> getDealerList() {
            return getFragment().getDealerList();
        }

        @Override
        public void addToHistory() {
            getFragment().addToHistory();
        }
    }

    private boolean prepare() {
        // Submission goes ahead only if the header presenter accepts the phone and name input.
        return clueHeaderPresenter.validateInput();
    }

    /**
     * Builds a one-element list for the single dealer. dealerId and cityId are strings parsed with
     * Integer.parseInt, so "123" becomes 123 and a non-numeric value throws NumberFormatException.
     */
    private List<Order> buildOrders(String orderId) {
        List<Order> orders = new ArrayList<>();
        Order order = new Order();
        order.setSubmitPoint(orderType.getId());
        order.setDealerId(Integer.parseInt(dealer.dealerId));
        order.setLocationId(Integer.parseInt(dealer.cityId));
        // Phone and name come from the header's current input, so prepare should have validated
        // them first.
        order.setMobile(clueHeaderPresenter.getPhone());
        order.setUserName(clueHeaderPresenter.getUserName());
        order.setCarId(modelId);
        order.setSerialId(serialId);
        order.setPageUrl("");
        order.setRecommend(recommend);
        order.setOrderId(orderId);
        order.setDefaultChecked(true);
        order.setNearbyCity(false);
        // The selected location keeps the dealer's city as a string, unlike the parsed location id
        // above.
        order.setSelectedLocationId(dealer.cityId);
        order.setSelectedLocationName(dealer.cityName);
        // Adds the entrance details to the order; the entrance is the one passed to newInstance.
        OrderSubmitManager.addOrderEntranceInfo(order, orderEntrance);
        orders.add(order);
        return orders;
    }

    private List<Dealer> getDealerList() {
        // Always exactly one dealer, the one given in the arguments.
        List<Dealer> dealerList = new ArrayList<>();
        dealerList.add(dealer);
        return dealerList;
    }

    private void addToHistory() {
        OrderController orderController = new OrderController();
        // serialEntity is set only in bindData, so it is null if the form model has not loaded.
        orderController.addToHistory(serialEntity);
    }

}
