/*
 * Runs an inquiry form for one car serial in which no dealer is chosen, and turns the form into a
 * single order. Arguments packed by newInstance are read back in initExtras, and initData then
 * fixes the current city and the submit life cycle. onStartLoading either binds a bare header or
 * starts three parallel loads whose callbacks write back into the fragment's fields. The header
 * button and the submit menu item both go through ClueSubmitLifeCycleUtils.submit. That call
 * reaches prepare, buildOrders and addToHistory here through MyClueSubmitLifeCycle. The host
 * activity is closed when the result flow broadcasts its finish event, or when request 1984
 * returns OK.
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
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.area.AreaActivity;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;
import cn.callalin.bitauto.base.dataservice.callback.LoadViewDataServiceContextCallback;
import cn.callalin.bitauto.base.dataservice.callback.ProgressDialogDataServiceContextCallback;
import cn.callalin.bitauto.base.dataservice.callback.SimpleDataServiceContextCallback;
import cn.callalin.bitauto.base.view.loadview.LoadViewStatus;
import cn.callalin.bitauto.carserial.carmodel.dataservice.ModelDataService;
import cn.callalin.bitauto.clue.dataservice.ClueDataService;
import cn.callalin.bitauto.clue.event.InqueryResultFinishBroadcastEvent;
import cn.callalin.bitauto.clue.model.ClueHeaderModel;
import cn.callalin.bitauto.clue.model.InquiryModel;
import cn.callalin.bitauto.clue.presenter.ClueHeaderPresenter;
import cn.callalin.bitauto.clue.presenter.ClueInputPresenter;
import cn.callalin.bitauto.clue.presenter.ClueSelectCarPresenter;
import cn.callalin.bitauto.clue.presenter.ClueSubmitPresenter;
import cn.callalin.bitauto.clue.submitlifecycle.ClueSubmitLifeCycleSource;
import cn.callalin.bitauto.clue.submitlifecycle.ClueSubmitLifeCycleUtils;
import cn.callalin.bitauto.clue.submitlifecycle.FragmentClueSubmitLifeCycle;
import cn.callalin.bitauto.clue.view.ClueHeaderView;
import cn.callalin.bitauto.controller.OrderController;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.CarSerialTypeEntity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.GroupBuyingInfo;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.entity.Dealer;
import cn.callalin.bitauto.entity.Order;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.selectcar.SelectDepth;
import cn.callalin.bitauto.selectcar.SelectDialogFragment;
import cn.callalin.bitauto.selectcar.SelectStart;

import java.util.ArrayList;
import java.util.List;

/**
 * 询价页（不需要选择经销商）
 */
public class InquiryNotNeedDealerFragment extends BitautoBaseFragment implements ClueSubmitLifeCycleSource {

    /**
     * Request code for AreaActivity; onActivityResult matches it to read back the chosen city.
     */
    private static final int REQUEST_CODE_LOCATION = 1988;
    /**
     * Argument key for the recommend flag, which is copied unchanged onto the order built in
     * buildOrders.
     */
    public static final String EXTRA_RECOMMEND = "recommend";

    OrderType orderType;
    /**
     * Zero means no serial is chosen yet, and prepare then refuses to submit;
     * loadSerialModelSuccess overwrites it after a car is picked.
     */
    private int serialId;
    /**
     * Car id written into the order; it starts from the argument and is replaced by bindData, by a
     * car pick, or by loadSerialModelSuccess.
     */
    int modelId;
    private boolean recommend;
    OrderEntrance orderEntrance;
    /**
     * Passed unchanged to each of the three ClueDataService loads in onStartLoading.
     */
    private boolean isMcId;
    /**
     * Serial id as it came from the arguments and never reassigned; onCarSelected uses it to
     * decide whether a picked car's serial must be fetched.
     */
    int initSerialId;
    /**
     * Stays false until LoadNeedShowAdCallback succeeds; it is exposed through isNeedShowAdd.
     */
    private boolean showAd;
    /**
     * Null until LoadCompeteSerialIfNotShowAdCallback succeeds; it is exposed through
     * getCompeteSerial.
     */
    private SerialEntity competeSerial;


    // Data
    CityEntity cityEntity;
    /**
     * Set by bindData or loadSerialModelSuccess; buildOrders takes the order's serial id from here
     * rather than from serialId, and addToHistory records it.
     */
    SerialEntity serialEntity;

    // Presenter
    ClueHeaderPresenter clueHeaderPresenter;

    // Life cycle
    MyClueSubmitLifeCycle myClueSubmitLifeCycle;

    // View
    ScrollView scrollContentView;
    private ClueHeaderView clueHeaderView;


    /**
     * The bundle keys written here must match the ones initExtras reads, or the fragment starts
     * with zero ids and null type and entrance.
     */
    public static InquiryNotNeedDealerFragment newInstance(OrderType orderType, int serialId, int modelId, boolean recommend, OrderEntrance orderEntrance, boolean isMcId) {
        InquiryNotNeedDealerFragment inquiryFragment = new InquiryNotNeedDealerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_type", orderType);
        bundle.putInt("serial_id", serialId);
        bundle.putInt("model_id", modelId);
        bundle.putBoolean(EXTRA_RECOMMEND, recommend);
        bundle.putSerializable("order_entrance", orderEntrance);
        bundle.putBoolean("is_mc_id", isMcId);

        inquiryFragment.setArguments(bundle);
        return inquiryFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu and onPrepareOptionsMenu are never invoked for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    protected void onStartLoading() {
        // Menu visibility depends on the load view status, so the menu is re-prepared whenever
        // loading starts.
        getActivity().supportInvalidateOptionsMenu();
        if (serialId > 0) {
            ClueDataService service = new ClueDataService();
            // The fragment is passed both as the callback's context and as its LoadViewSource, so
            // this load drives the load view status that onPrepareOptionsMenu checks.
            service.loadInquiryModel(cityEntity.getId(), serialId, modelId, isMcId, false, new LoadInquiryModelCallback(this, this));
            service.loadInquiryAfterNeedShowAd(serialId, isMcId, new LoadNeedShowAdCallback(this));
            service.loadCompeteSerial(cityEntity.getId(), serialId, isMcId, new LoadCompeteSerialIfNotShowAdCallback(this));
            // Queues ad 139 in AdManager's preload list.
            AdManager.getInstance().addToPreload(139L);
        } else {
            // With no serial there is nothing to load, so the header is bound with only type,
            // entrance and city; the user then picks a car through the select car listener.
            ClueHeaderModel model = new ClueHeaderModel();
            model.setOrderType(orderType);
            model.setOrderEntrance(orderEntrance);
            model.setCity(cityEntity);
            clueHeaderPresenter.bind(model);
        }
    }

    @Override
    public void initViews() {
        scrollContentView = findCastedViewById(R.id.scroll_content_view);
        // clueHeaderView must be found here before initPresenters builds the presenter from it.
        clueHeaderView = findCastedViewById(R.id.clue_header_view);
    }

    @Override
    public void initPresenters() {
        clueHeaderPresenter = new ClueHeaderPresenter(clueHeaderView, this);
    }

    @Override
    public void initListeners() {
        clueHeaderPresenter.setOnUserInfoInputWrongListener(new ClueInputPresenter.OnUserInfoInputWrongListener() {
            @Override
            public void onUserInfoInputWrong() {
                // Scrolling by the negative of the current offset returns to the top, e.g. scrollY
                // 600 gives smoothScrollBy(0, -600) and ends at 0.
                scrollContentView.smoothScrollBy(0, -scrollContentView.getScrollY());
            }
        });
        clueHeaderPresenter.setOnChangeCityListener(new ClueInputPresenter.OnChangeCityListener() {
            @Override
            public void onChangeCity() {
                Intent intent = AreaActivity.newIntent(getActivity(), orderType.getTitle());
                startActivityForResult(intent, REQUEST_CODE_LOCATION);
            }
        });
        clueHeaderPresenter.setOnSelectCarListener(new ClueSelectCarPresenter.OnSelectCarListener() {
            @Override
            public void onSelectCar(SelectStart selectStart) {
                // Opens the picker at CAR depth, seeded with the current serialEntity, which is
                // null when nothing is loaded yet.
                SelectDialogFragment selectDepth = SelectDialogFragment.newInstance(selectStart, SelectDepth.CAR, serialEntity, false);
                selectDepth.setOnCarSelectedListener(new SelectDialogFragment.OnCarSelectedListener() {
                    @Override
                    public void onCarSelected(CarEntity carEntity) {
                        // modelId is updated together with the serial, so buildOrders never pairs
                        // the newly picked car with a serial that belongs to another car.
                        // initSerialId is zero only when the page opened without a serial. The
                        // picked car's serial is then unknown and has to be fetched; otherwise the
                        // serial already loaded is kept and only the model changes.
                        if (initSerialId == 0) {
                            new ModelDataService().loadSerialModelData(carEntity.getCarID(), new LoadSerialModelCallback(InquiryNotNeedDealerFragment.this));
                        } else {
                            modelId = carEntity.getCarID();
                            ClueHeaderModel model = new ClueHeaderModel();
                            model.setSerial(serialEntity);
                            model.setModel(carEntity);
                            model.setOrderType(orderType);
                            model.setOrderEntrance(orderEntrance);
                            model.setCity(cityEntity);
                            clueHeaderPresenter.bind(model);
                        }
                    }
                });
                selectDepth.show(getChildFragmentManager(), "dialog");
            }
        });
        clueHeaderPresenter.setOnSubmitButtonClickListener(new ClueSubmitPresenter.OnSubmitButtonClickListener() {
            @Override
            public void onSubmitButtonClick() {
                // The menu item in onOptionsItemSelected makes the same call, so both entry points
                // share one validation and order path.
                ClueSubmitLifeCycleUtils.submit(orderType, myClueSubmitLifeCycle);
            }
        });
    }

    /**
     * Adopts the serial and car fetched after a pick on a page opened without a serial, then
     * rebinds the header with both plus type, entrance and city.
     */
    private void loadSerialModelSuccess(CarSerialTypeEntity carSerialTypeEntity) {
        serialEntity = carSerialTypeEntity.getSerial();
        // serialId must be updated too, since prepare blocks submission while it is zero.
        serialId = serialEntity.getCsID();
        modelId = carSerialTypeEntity.getCartype().getCarID();
        ClueHeaderModel model = new ClueHeaderModel();
        model.setSerial(serialEntity);
        model.setModel(carSerialTypeEntity.getCartype());
        model.setOrderType(orderType);
        model.setOrderEntrance(orderEntrance);
        model.setCity(cityEntity);
        clueHeaderPresenter.bind(model);
    }

    @Override
    public void initData() {
        // Reads orderType, so initExtras has to run before initData.
        getActivity().setTitle(orderType.getTitle());
        // onStartLoading calls cityEntity.getId() directly, so the city must be set here before
        // loading starts.
        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
        // The fragment is passed both as owner and as the ClueSubmitLifeCycleSource that supplies
        // type, entrance, header presenter, compete serial and the ad flag.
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
        initSerialId = serialId;
        modelId = bundle.getInt("model_id");
        recommend = bundle.getBoolean(EXTRA_RECOMMEND);
        orderEntrance = (OrderEntrance) bundle.getSerializable("order_entrance");
        isMcId = bundle.getBoolean("is_mc_id");
    }

    @Override
    public void registerBroadcastEvents(List<Class<? extends BroadcastEvent>> eventClassList) {
        super.registerBroadcastEvents(eventClassList);
        eventClassList.add(InqueryResultFinishBroadcastEvent.class);
    }

    @Override
    public <E extends BroadcastEvent> void handleBroadcastEvent(E broadcastEvent) {
        super.handleBroadcastEvent(broadcastEvent);
        if (broadcastEvent instanceof InqueryResultFinishBroadcastEvent) {
            // The result flow signals completion with this event, and the inquiry screen closes
            // behind it.
            getActivity().finish();
        }
    }

    /**
     * Binds the loaded inquiry model to the header after filling in the local type, entrance and
     * city, and adopts its serial and car.
     */
    private void bindData(InquiryModel inquiryModel) {
        modelId = inquiryModel.getClueHeaderModel().getModel().getCarID();
        // Once data has arrived the load view may report HAS_DATA, so the menu is prepared again
        // to show the submit item.
        getActivity().supportInvalidateOptionsMenu();
        ClueHeaderModel clueHeaderModel = inquiryModel.getClueHeaderModel();
        clueHeaderModel.setOrderType(orderType);
        clueHeaderModel.setOrderEntrance(orderEntrance);
        clueHeaderModel.setCity(cityEntity);
        serialEntity = inquiryModel.getClueHeaderModel().getSerial();
        clueHeaderPresenter.bind(clueHeaderModel);
        // 团购询价 显示团购信息
        if (orderType.equals(OrderType.GROUP_BUY)) {
            // Uses serialId from the arguments, not the serial just loaded.
            new ClueDataService().loadGroupBuyingInfo(serialId, new LoadGroupBuyingInfoCallback(this));
        }
    }

    @Override
    public String getStatName() {
        // Produces the order type's title followed by "页".
        return orderType.getTitle() + "页";
    }

    private void showGroupBuyingInfo(GroupBuyingInfo groupBuyingInfo) {
        // The group buying reply arrives asynchronously, so the presenter is only updated if it
        // exists.
        if (clueHeaderPresenter != null)
            clueHeaderPresenter.updateGroupBuyingInfo(groupBuyingInfo);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.bitauto__inquiry_fragment_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The first menu item is shown only while the load view status equals HAS_DATA.
        menu.getItem(0).setVisible(getLoadView().getLoadViewStatus().equals(LoadViewStatus.HAS_DATA));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes the event by returning true, so super never sees the submit item.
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
                // The area screen returns the chosen city under the "cityEntity" extra; it
                // replaces the field used for the order's location and is pushed to the header.
                cityEntity = (CityEntity) data.getSerializableExtra("cityEntity");
                if (clueHeaderPresenter != null) {
                    clueHeaderPresenter.updateCity(cityEntity);
                }
            }
        } else if (requestCode == 1984) {
            // A successful result for request 1984 also closes the host activity.
            if (resultCode == Activity.RESULT_OK) {
                getActivity().finish();
            }
        }
        // super runs for every request code after the handling above.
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

    /**
     * Forwards the serial and car type fetched for a picked car to loadSerialModelSuccess.
     */
    static class LoadSerialModelCallback extends ProgressDialogDataServiceContextCallback<InquiryNotNeedDealerFragment, CarSerialTypeEntity> {

        public LoadSerialModelCallback(InquiryNotNeedDealerFragment inquiryNotNeedDealerFragment) {
            super(inquiryNotNeedDealerFragment);
        }

        @Override
        public void onSuccess(CarSerialTypeEntity carSerialEntity) throws WeakRefLostException {
            get().loadSerialModelSuccess(carSerialEntity);
        }

        @Override
        public void onFailure(Exception e) throws WeakRefLostException {
            // Failure only shows a toast; the previous serial and model stay bound, and modelId
            // still holds the previous pick.
            ThreadUtils.toast("加载失败，请重试");
        }
    }

    /**
     * Shows group buying details in the header when that load succeeds; only bindData starts it,
     * and only for GROUP_BUY orders.
     */
    private static class LoadGroupBuyingInfoCallback extends SimpleDataServiceContextCallback<InquiryNotNeedDealerFragment, GroupBuyingInfo> {
        public LoadGroupBuyingInfoCallback(InquiryNotNeedDealerFragment inquiryNotNeedDealerFragment) {
            super(inquiryNotNeedDealerFragment);
        }

        @Override
        public void onSuccess(GroupBuyingInfo groupBuyingInfo) throws WeakRefLostException {
            get().showGroupBuyingInfo(groupBuyingInfo);
        }
    }

    /**
     * Only the success-with-data case is handled here; the load view states come from the
     * LoadViewSource passed in.
     */
    private static class LoadInquiryModelCallback extends LoadViewDataServiceContextCallback<InquiryNotNeedDealerFragment, InquiryModel> {

        public LoadInquiryModelCallback(InquiryNotNeedDealerFragment inquiryNotNeedDealerFragment, LoadViewSource loadViewSource) {
            super(inquiryNotNeedDealerFragment, loadViewSource);
        }

        @Override
        public void onSuccessHasData(InquiryModel extraModel) {
            get().bindData(extraModel);
        }
    }

    /**
     * Stores the returned flag through setShowAd.
     */
    private static class LoadNeedShowAdCallback extends SimpleDataServiceContextCallback<InquiryNotNeedDealerFragment, Boolean> {
        public LoadNeedShowAdCallback(InquiryNotNeedDealerFragment inquiryNotNeedDealerFragment) {
            super(inquiryNotNeedDealerFragment);
        }

        @Override
        public void onSuccess(Boolean aBoolean) throws WeakRefLostException {
            get().setShowAd(aBoolean);
        }
    }

    /**
     * Stores the returned serial into competeSerial whatever the value of showAd.
     */
    private static class LoadCompeteSerialIfNotShowAdCallback extends SimpleDataServiceContextCallback<InquiryNotNeedDealerFragment, SerialEntity> {

        public LoadCompeteSerialIfNotShowAdCallback(InquiryNotNeedDealerFragment inquiryNotNeedDealerFragment) {
            super(inquiryNotNeedDealerFragment);
        }

        @Override
        public void onSuccess(SerialEntity serialEntity) throws WeakRefLostException {
            get().competeSerial = serialEntity;
        }
    }


    /**
     * Bridges the shared submit flow to this fragment's private prepare, buildOrders and
     * addToHistory.
     */
    static class MyClueSubmitLifeCycle extends FragmentClueSubmitLifeCycle<InquiryNotNeedDealerFragment> {

        public MyClueSubmitLifeCycle(InquiryNotNeedDealerFragment inquiryNotNeedDealerFragment, ClueSubmitLifeCycleSource clueSubmitLifeCycleSource) {
            super(inquiryNotNeedDealerFragment, clueSubmitLifeCycleSource);
        }

        @Override
        public boolean prepare() {
            return getFragment().prepare();
        }

        @Override
        public List<Order> buildOrders(String s) {
            return getFragment().buildOrders(s);
        }

        @Override
        public List<Dealer> getDealerList() {
            // The dealer list is always null, since this page never selects a dealer.
            return null;
        }

        @Override
        public void addToHistory() {
            getFragment().addToHistory();
        }
    }

    private void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    /**
     * Submission is blocked with a toast while serialId is zero; otherwise the header presenter's
     * input check decides.
     */
    private boolean prepare() {
        if (serialId == 0) {
            ThreadUtils.toast("请选择车型");
            return false;
        } else {
            return clueHeaderPresenter.validateInput();
        }
    }

    /**
     * Builds exactly one order from the form. Integer.parseInt throws NumberFormatException if the
     * city id string is not numeric. The id passed in becomes the order id.
     */
    private List<Order> buildOrders(String orderId) {
        List<Order> orders = new ArrayList<>();
        Order order = new Order();
        order.setSubmitPoint(orderType.getId());
        order.setLocationId(Integer.parseInt(cityEntity.getId()));
        order.setMobile(clueHeaderPresenter.getPhone());
        order.setUserName(clueHeaderPresenter.getUserName());
        // The page URL is always sent as an empty string.
        order.setPageUrl("");
        // modelId is the car last picked or loaded, which may differ from the car in the
        // arguments.
        order.setCarId(modelId);
        order.setSerialId(serialEntity.getCsID());
        order.setRecommend(recommend);
        order.setOrderId(orderId);
        // The single order is marked checked by default and not marked as a nearby city.
        order.setDefaultChecked(true);
        order.setNearbyCity(false);
        order.setSelectedLocationId(cityEntity.getId());
        order.setSelectedLocationName(cityEntity.getName());
        // Entrance details are added by OrderSubmitManager from the page's entrance.
        OrderSubmitManager.addOrderEntranceInfo(order, orderEntrance);
        orders.add(order);
        return orders;
    }

    private void addToHistory() {
        OrderController orderController = new OrderController();
        // Records the current serialEntity in the order history.
        orderController.addToHistory(serialEntity);
    }
}
