/*
 * Runs a car-purchase inquiry form: it reads the order type, serial, model and flags from its
 * arguments, loads an inquiry model for the current city, and binds that model to a header
 * presenter (user input, car, city) and a dealers presenter. Changing the city or picking a car
 * updates the shared fields serialId, modelId, carEntity and cityEntity, and reloads dealers
 * through static callback classes that reach back into the fragment. Submission goes through
 * ClueSubmitLifeCycleUtils with a nested lifecycle object, which calls this fragment's prepare,
 * buildOrders, getDealerList and addToHistory. The loads, listeners and order building all read
 * orderType and cityEntity, which initExtras and initData fill.
 */
package cn.callalin.bitauto.clue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.CollectionUtils;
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
import cn.callalin.bitauto.clue.model.ClueDealersModel;
import cn.callalin.bitauto.clue.model.ClueHeaderModel;
import cn.callalin.bitauto.clue.model.InquiryModel;
import cn.callalin.bitauto.clue.presenter.ClueDealersPresenter;
import cn.callalin.bitauto.clue.presenter.ClueHeaderPresenter;
import cn.callalin.bitauto.clue.presenter.ClueInputPresenter;
import cn.callalin.bitauto.clue.presenter.ClueSelectCarPresenter;
import cn.callalin.bitauto.clue.presenter.ClueSubmitPresenter;
import cn.callalin.bitauto.clue.submitlifecycle.ClueSubmitLifeCycleSource;
import cn.callalin.bitauto.clue.submitlifecycle.ClueSubmitLifeCycleUtils;
import cn.callalin.bitauto.clue.submitlifecycle.FragmentClueSubmitLifeCycle;
import cn.callalin.bitauto.clue.view.ClueDealersView;
import cn.callalin.bitauto.clue.view.ClueHeaderView;
import cn.callalin.bitauto.controller.OrderController;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.CarSerialTypeEntity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.entity.Dealer;
import cn.callalin.bitauto.entity.Order;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.selectcar.SelectDepth;
import cn.callalin.bitauto.selectcar.SelectDialogFragment;
import cn.callalin.bitauto.selectcar.SelectStart;
import cn.callalin.bitauto.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own ClueSubmitLifeCycleSource, so the submit lifecycle reads the order type,
 * entrance, header presenter, compete serial and ad flag straight from this fragment's fields.
 */
public class InquiryFragment extends BitautoBaseFragment implements ClueSubmitLifeCycleSource {
    /**
     * Request code passed to startActivityForResult for AreaActivity; onActivityResult matches it
     * to take the chosen city and reload dealers.
     */
    private static final int REQUEST_CODE_LOCATION = 1988;
    /**
     * Bundle key shared by newInstance and initExtras; the flag read back from it is copied onto
     * every Order this fragment builds.
     */
    public static final String EXTRA_RECOMMEND = "recommend";

    ScrollView scrollContentView;

    ClueHeaderView clueHeaderView;
    ClueHeaderPresenter clueHeaderPresenter;

    private ClueDealersView clueDealersView;
    private ClueDealersPresenter clueDealersPresenter;

    TextView clueCommitButtonViewBottom;

    /**
     * Current serial; 0 means no serial is chosen, and prepare then refuses to submit.
     */
    int serialId;
    /**
     * Serial from the arguments, set only in initExtras, so car selection can still tell whether
     * the fragment started with a serial after serialId has changed.
     */
    int initSerialId;
    int modelId;
    /**
     * City used for every dealer load and order; its id is parsed as an int when orders are built.
     */
    CityEntity cityEntity;
    OrderType orderType;
    CarEntity carEntity;
    private boolean recommend;
    OrderEntrance orderEntrance;

    SerialEntity serialEntity;
    private SerialEntity competeSerial;
    private boolean showAd;

    /**
     * Rebuilt by each buildOrders call, with one entry per listed dealer whether checked or not,
     * and handed to the lifecycle through getDealerList.
     */
    private List<Dealer> submitDealerList = new ArrayList<>();

    MyClueSubmitLifeCycle myClueSubmitLifeCycle;
    /**
     * Passed to the data loads; when true, bindData takes the serial from the loaded model and
     * closes the screen if there is none.
     */
    private boolean isMcId;

    /**
     * True while the scroll is past the header; the keyboard handlers show or hide the bottom
     * button only when it is set.
     */
    boolean clueCommitButtonViewBottomScrollToVisibility = false;

    /**
     * Packs the arguments under the keys that initExtras reads back, so both methods must keep the
     * same key strings.
     */
    public static InquiryFragment newInstance(
            OrderType orderType,
            int serialId,
            int modelId,
            boolean recommend,
            OrderEntrance orderEntrance,
            boolean isMcId) {
        InquiryFragment inquiryFragment = new InquiryFragment();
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
        // Required so that onCreateOptionsMenu and onPrepareOptionsMenu run and the submit menu
        // item appears.
        setHasOptionsMenu(true);
    }

    @Override
    protected void onStartLoading() {
        // Needs cityEntity from initData. The callback gets the fragment both as target and as
        // load-view source, and calls bindData only when data arrived.
        ClueDataService service = new ClueDataService();
        service.loadInquiryModel(cityEntity.getId(), serialId, modelId, isMcId, true,
                new LoadInquiryModelCallback(this, this)
        );
    }

    @Override
    public void initViews() {
        scrollContentView = findCastedViewById(R.id.scroll_content_view);
        clueHeaderView = findCastedViewById(R.id.clue_header_view);
        clueDealersView = findCastedViewById(R.id.clue_dealers_view);
        clueCommitButtonViewBottom = findCastedViewById(R.id.clue_commit_button_view_bottom);
    }

    @Override
    public void initPresenters() {
        clueHeaderPresenter = new ClueHeaderPresenter(clueHeaderView, this);
        clueDealersPresenter = new ClueDealersPresenter(clueDealersView, this);
    }

    @Override
    public void initListeners() {
        clueHeaderPresenter.setOnUserInfoInputWrongListener(new ClueInputPresenter.OnUserInfoInputWrongListener() {
            @Override
            public void onUserInfoInputWrong() {
                // Scrolls by minus the current offset, which returns to the top so the header's
                // input fields are in view; for example scrollY 600 gives smoothScrollBy(0, -600)
                // and ends at 0.
                scrollContentView.smoothScrollBy(0, -scrollContentView.getScrollY());
            }
        });

        clueHeaderPresenter.setOnChangeCityListener(new ClueInputPresenter.OnChangeCityListener() {
            @Override
            public void onChangeCity() {
                // The picker's result comes back in onActivityResult under REQUEST_CODE_LOCATION.
                Intent intent = AreaActivity.newIntent(getActivity(), orderType.getTitle());
                startActivityForResult(intent, REQUEST_CODE_LOCATION);
            }
        });

        View.OnClickListener commitClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the chosen car's minimum price as a float, or 0.0F when no car is set or
                // its price is null; the header's submit button uses the same expression.
                ClueSubmitLifeCycleUtils.submit(
                        orderType,
                        carEntity == null || carEntity.getMinPrice() == null ? 0.0F : carEntity.getMinPrice().floatValue(),
                        myClueSubmitLifeCycle
                );
            }
        };

        clueCommitButtonViewBottom.setOnClickListener(commitClickListener);

        clueHeaderPresenter.setOnSelectCarListener(new ClueSelectCarPresenter.OnSelectCarListener() {
            @Override
            public void onSelectCar(SelectStart selectStart) {
                // Limits the picker to car depth within the current serialEntity.
                SelectDialogFragment selectDialogFragment = SelectDialogFragment.newInstance(selectStart,
                        SelectDepth.CAR, serialEntity, false);
                selectDialogFragment.setOnCarSelectedListener(new SelectDialogFragment.OnCarSelectedListener() {
                    @Override
                    public void onCarSelected(CarEntity carEntity) {
                        // modelId is updated together with the serial, so the orders never pair
                        // the newly chosen car with the serial of another car.
                        // Without an initial serial, serialEntity may not match the chosen car.
                        // The serial is loaded for the car id first, and loadSerialModelSuccess
                        // then rebinds the header and reloads dealers. Otherwise the known serial
                        // is reused and only dealers are reloaded.
                        if (initSerialId == 0) {
                            // This branch leaves modelId and carEntity unchanged here;
                            // loadSerialModelSuccess sets the serial, car and both ids together
                            // from the server result.
                            new ModelDataService().loadSerialModelData(carEntity.getCarID(),
                                    new LoadSerialModelCallback(InquiryFragment.this)
                            );
                        } else {
                            modelId = carEntity.getCarID();
                            InquiryFragment.this.carEntity = carEntity;
                            ClueHeaderModel clueHeaderModel = new ClueHeaderModel();
                            clueHeaderModel.setSerial(serialEntity);
                            clueHeaderModel.setModel(carEntity);
                            clueHeaderModel.setOrderType(orderType);
                            clueHeaderModel.setOrderEntrance(orderEntrance);
                            clueHeaderModel.setCity(cityEntity);
                            clueHeaderPresenter.bind(clueHeaderModel);

                            // Reloads dealers with the kept serialId and the newly set modelId for
                            // the current city.
                            ClueDataService service = new ClueDataService();
                            service.loadReferFinalPriceAndDealers(
                                    cityEntity.getId(), serialId, modelId,
                                    new RefreshDealersCallback(InquiryFragment.this));
                        }
                    }
                });
                // Shown through the child fragment manager, so the dialog is tied to this
                // fragment.
                selectDialogFragment.show(getChildFragmentManager(), "dialog");
            }
        });

        clueHeaderPresenter.setOnSubmitButtonClickListener(new ClueSubmitPresenter.OnSubmitButtonClickListener() {
            @Override
            public void onSubmitButtonClick() {
                ClueSubmitLifeCycleUtils.submit(
                        orderType,
                        carEntity == null || carEntity.getMinPrice() == null ? 0.0F : carEntity.getMinPrice().floatValue(),
                        myClueSubmitLifeCycle
                );
            }
        });

        scrollContentView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Compares scroll offset with the header's bottom edge; with a bottom of 400,
                // scrollY 401 shows the button and sets the flag, while 400 hides it and clears
                // the flag. Visibility changes only between VISIBLE and INVISIBLE, so a GONE
                // button is left as it is.
                if (scrollContentView.getScrollY() > clueHeaderView.getBottom()) {
                    if (clueCommitButtonViewBottom.getVisibility() == View.INVISIBLE) {
                        clueCommitButtonViewBottom.setVisibility(View.VISIBLE);
                    }
                    clueCommitButtonViewBottomScrollToVisibility = true;
                } else {
                    if (clueCommitButtonViewBottom.getVisibility() == View.VISIBLE) {
                        clueCommitButtonViewBottom.setVisibility(View.INVISIBLE);
                    }
                    clueCommitButtonViewBottomScrollToVisibility = false;
                }
            }
        });
    }

    /**
     * Takes serial and car from one server result, so serialId and modelId always match each
     * other, then rebinds the header and reloads dealers for the current city.
     */
    private void loadSerialModelSuccess(CarSerialTypeEntity carSerialTypeEntity) {
        serialEntity = carSerialTypeEntity.getSerial();
        carEntity = carSerialTypeEntity.getCartype();
        serialId = serialEntity.getCsID();
        modelId = carEntity.getCarID();
        ClueHeaderModel clueHeaderModel = new ClueHeaderModel();
        clueHeaderModel.setSerial(serialEntity);
        clueHeaderModel.setModel(carSerialTypeEntity.getCartype());
        clueHeaderModel.setOrderType(orderType);
        clueHeaderModel.setOrderEntrance(orderEntrance);
        clueHeaderModel.setCity(cityEntity);
        clueHeaderPresenter.bind(clueHeaderModel);

        ClueDataService service = new ClueDataService();
        service.loadReferFinalPriceAndDealers(
                cityEntity.getId(),
                serialId,
                modelId,
                new RefreshDealersCallback(this));
    }

    @Override
    public void initData() {
        // Needs orderType from initExtras; it sets the screen title and the bottom button text
        // from it, then reads the current city from BitAutoAreaManager.
        getActivity().setTitle(orderType.getTitle());
        clueCommitButtonViewBottom.setText(orderType.getCommitButtonText());
        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
        // The fragment is passed twice, once as the fragment the lifecycle calls back into and
        // once as the source it reads order data from.
        myClueSubmitLifeCycle = new MyClueSubmitLifeCycle(this, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__clue_inqury_fragment;
    }

    @Override
    public void initExtras(Bundle bundle) {
        orderType = (OrderType) bundle.getSerializable("order_type");
        serialId = bundle.getInt("serial_id");
        // The only place initSerialId is set; later serial changes update serialId alone.
        initSerialId = serialId;
        modelId = bundle.getInt("model_id");
        recommend = bundle.getBoolean(EXTRA_RECOMMEND);
        orderEntrance = (OrderEntrance) bundle.getSerializable("order_entrance");
        isMcId = bundle.getBoolean("is_mc_id");
    }

    @Override
    public void registerBroadcastEvents(List<Class<? extends BroadcastEvent>> events) {
        super.registerBroadcastEvents(events);
        // The result-finish event added here is handled in handleBroadcastEvent, which closes the
        // host activity.
        events.add(InqueryResultFinishBroadcastEvent.class);
    }

    @Override
    public <E extends BroadcastEvent> void handleBroadcastEvent(E event) {
        super.handleBroadcastEvent(event);
        if (event instanceof InqueryResultFinishBroadcastEvent) {
            getActivity().finish();
        }
    }

    @Override
    protected void onHideKeyboard() {
        super.onHideKeyboard();
        // Restores the bottom button after the keyboard closes, but only if scrolling had shown
        // it; onShowKeyboard hides it under the same condition.
        if (clueCommitButtonViewBottomScrollToVisibility)
            clueCommitButtonViewBottom.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onShowKeyboard() {
        super.onShowKeyboard();
        if (clueCommitButtonViewBottomScrollToVisibility)
            clueCommitButtonViewBottom.setVisibility(View.INVISIBLE);
    }

    @Override
    public String getStatName() {
        // Statistics name is the order type's title with a fixed suffix.
        return orderType.getTitle() + "页";
    }

    /**
     * Delivers the car-picker's serial lookup back to the fragment through get(), which is
     * declared to throw WeakRefLostException; on failure it only toasts, so the header and dealers
     * keep their earlier state.
     */
    static class LoadSerialModelCallback extends ProgressDialogDataServiceContextCallback<InquiryFragment, CarSerialTypeEntity> {

        public LoadSerialModelCallback(InquiryFragment inquiryFragment) {
            super(inquiryFragment);
        }

        @Override
        public void onSuccess(CarSerialTypeEntity carSerialTypeEntity) throws WeakRefLostException {
            get().loadSerialModelSuccess(carSerialTypeEntity);
        }

        @Override
        public void onFailure(Exception e) throws WeakRefLostException {
            ThreadUtils.toast("加载失败，请重试");
        }
    }

    /**
     * When isMcId is set and the model has no serial, a dialog is shown and the method returns
     * before anything is bound, so the presenters stay empty. Otherwise the header model gets
     * order type, entrance and city, the car and serial fields are taken from it, both presenters
     * are bound, and the ad flag and compete serial are requested.
     */
    private void bindData(final InquiryModel inquiryModel) {
        if (isMcId) {
            if (inquiryModel.getSerial() == null) {
                final ConfirmDialog dialog = new ConfirmDialog(getActivity(),
                        "提示", "该车信息不存在！");
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Closing the dialog in any way, including the button below, finishes the
                        // host activity.
                        getActivity().finish();
                    }
                });
                dialog.setNegativeButton("确定", new ConfirmDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                    }
                }).show();
                return;
            }
            // The only place the loaded model, not the arguments, decides serialId.
            serialId = inquiryModel.getSerial().getCsID();
            serialEntity = inquiryModel.getSerial();
        }
        ClueHeaderModel clueHeaderModel = inquiryModel.getClueHeaderModel();
        clueHeaderModel.setOrderType(orderType);
        clueHeaderModel.setOrderEntrance(orderEntrance);
        clueHeaderModel.setCity(cityEntity);
        // Overwrites the serialEntity set in the isMcId branch with the header model's serial.
        serialEntity = inquiryModel.getClueHeaderModel().getSerial();
        carEntity = inquiryModel.getClueHeaderModel().getModel();
        clueHeaderPresenter.bind(clueHeaderModel);
        clueDealersPresenter.bind(inquiryModel.getClueDealersModel());
        // Reads the car id from the header model's car, so that model is expected to carry a car;
        // picker and dealer reloads then use this modelId.
        modelId = inquiryModel.getClueHeaderModel().getModel().getCarID();

        ClueDataService service = new ClueDataService();
        // Two separate requests whose results land in showAd and competeSerial; until they arrive,
        // isNeedShowAdd returns false and getCompeteSerial returns null.
        service.loadInquiryAfterNeedShowAd(serialId, isMcId, new LoadNeedShowAdCallback(this));
        service.loadCompeteSerial(cityEntity.getId(), serialId, isMcId, new LoadCompeteSerialIfNotShowAdCallback(this));
        AdManager.getInstance().addToPreload(139);
    }

    /**
     * Used by every dealer reload (car pick, serial lookup, city change); failure shows a toast
     * and keeps the current dealer list.
     */
    static class RefreshDealersCallback extends ProgressDialogDataServiceContextCallback<InquiryFragment, ClueDealersModel> {

        public RefreshDealersCallback(InquiryFragment inquiryFragment) {
            super(inquiryFragment);
        }

        @Override
        public void onSuccess(ClueDealersModel clueDealersModel) throws WeakRefLostException {
            get().refreshDealers(clueDealersModel);
        }

        @Override
        public void onFailure(Exception e) throws WeakRefLostException {
            ThreadUtils.toast("加载出错，请重试");
        }
    }

    /**
     * Sets the dealer load view to NO_DATA only when both the local and the nearby lists are
     * empty, otherwise HAS_DATA, and binds the model in both cases.
     */
    private void refreshDealers(ClueDealersModel clueDealersModel) {
        if (CollectionUtils.isEmpty(clueDealersModel.getLocalDealers())
                && CollectionUtils.isEmpty(clueDealersModel.getNearDealers())) {
            clueDealersView.getLoadView().setLoadViewStatus(LoadViewStatus.NO_DATA);
        } else {
            clueDealersView.getLoadView().setLoadViewStatus(LoadViewStatus.HAS_DATA);
        }
        clueDealersPresenter.bind(clueDealersModel);
    }

    /**
     * Builds one Order per checked dealer, but records a Dealer entry for every dealer, with
     * displayOrder set to its index; for three dealers with only the second checked this gives one
     * order and entries with displayOrder 0, 1 and 2. Dealer and city ids go through
     * Integer.parseInt, so a non-numeric id throws NumberFormatException.
     */
    private List<Order> buildOrdersInner(String orderId, int serialId, int carModelId, String clientName,
                                         String clientMobile, List<DealerEntity> dealers, boolean nearbyCity) {
        List<Order> orderList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(dealers)) {
            for (int i = 0, size = dealers.size(); i < size; i++) {
                DealerEntity dealer = dealers.get(i);
                if (dealer.isChecked()) {
                    String shortId = dealer.getDealerId();
                    final Order order = new Order();
                    order.setSubmitPoint(orderType.getId());
                    order.setDealerId(Integer.parseInt(shortId));
                    order.setLocationId(Integer.parseInt(cityEntity.getId()));
                    order.setMobile(clientMobile);
                    order.setUserName(clientName);
                    order.setPageUrl("");
                    order.setCarId(carModelId);
                    order.setSerialId(serialId);
                    order.setRecommend(recommend);
                    order.setOrderId(orderId);
                    order.setDefaultChecked(dealer.isDefaultChecked());
                    order.setNearbyCity(nearbyCity);
                    order.setSelectedLocationId(cityEntity.getId());
                    order.setSelectedLocationName(cityEntity.getName());
                    OrderSubmitManager.addOrderEntranceInfo(order, orderEntrance);
                    orderList.add(order);
                }
                Dealer submitDealer = new Dealer();
                OrderSubmitManager.dealerToDealer(submitDealer, dealer);
                submitDealer.nearbyCity = nearbyCity;
                submitDealer.cityId = cityEntity.getId();
                submitDealer.cityName = cityEntity.getName();
                submitDealer.carId = carModelId;
                submitDealer.serialId = serialId;
                submitDealer.orderId = orderId;
                submitDealer.displayOrder = i;
                submitDealerList.add(submitDealer);
            }
        }
        return orderList;
    }

    /**
     * Single order used when no dealer is checked: dealer id -1, marked default-checked and not
     * nearby, with the same city, user, car and entrance fields as dealer orders.
     */
    private Order buildOrdersNoDealer(String orderId, int serialId, int carModelId, String clientName, String clientMobile) {
        final Order order = new Order();
        order.setSubmitPoint(orderType.getId());
        order.setDealerId(-1);
        order.setLocationId(Integer.parseInt(cityEntity.getId()));
        order.setMobile(clientMobile);
        order.setUserName(clientName);
        order.setPageUrl("");
        order.setCarId(carModelId);
        order.setSerialId(serialId);
        order.setRecommend(recommend);
        order.setOrderId(orderId);
        order.setDefaultChecked(true);
        order.setNearbyCity(false);
        order.setSelectedLocationId(cityEntity.getId());
        order.setSelectedLocationName(cityEntity.getName());
        OrderSubmitManager.addOrderEntranceInfo(order, orderEntrance);
        return order;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.bitauto__inquiry_fragment_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Shows the first menu item only while the fragment's load view reports HAS_DATA; this
        // runs each time the menu is prepared.
        menu.getItem(0).setVisible(getLoadView().getLoadViewStatus().equals(LoadViewStatus.HAS_DATA));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_submit) {
            // Uses the submit overload without a price, unlike the two buttons.
            ClueSubmitLifeCycleUtils.submit(orderType, myClueSubmitLifeCycle);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Presenters exist only after initPresenters, so the null check covers a resume before
        // views are set up.
        if (clueHeaderPresenter != null) {
            clueHeaderPresenter.updateUserDetailInfoProgress();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_LOCATION) {
            if (resultCode == Activity.RESULT_OK) {
                // Replaces the city with the one returned by AreaActivity, updates the header, and
                // reloads dealers for the current serial and model; an OK result is expected to
                // carry this extra.
                cityEntity = (CityEntity) data.getSerializableExtra("cityEntity");
                if (clueHeaderPresenter != null) {
                    clueHeaderPresenter.updateCity(cityEntity);
                }

                ClueDataService service = new ClueDataService();
                service.loadReferFinalPriceAndDealers(cityEntity.getId(), serialId, modelId,
                        new RefreshDealersCallback(this));
            }
        } else if (requestCode == 1984) {
            // For this other request code, an OK result closes the host activity.
            if (resultCode == Activity.RESULT_OK) {
                getActivity().finish();
            }
        }
        // The superclass receives every result, after this fragment's handling.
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
     * Binds the loaded inquiry model only when the load view reports data; the base class handles
     * the other load states.
     */
    private static class LoadInquiryModelCallback extends LoadViewDataServiceContextCallback<InquiryFragment, InquiryModel> {
        public LoadInquiryModelCallback(InquiryFragment inquiryFragment, LoadViewSource loadViewSource) {
            super(inquiryFragment, loadViewSource);
        }

        @Override
        public void onSuccessHasData(InquiryModel inquiryModel) {
            get().bindData(inquiryModel);
        }
    }

    private void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    /**
     * Stores the ad flag that the submit lifecycle reads through isNeedShowAdd.
     */
    private static class LoadNeedShowAdCallback extends SimpleDataServiceContextCallback<InquiryFragment, Boolean> {
        public LoadNeedShowAdCallback(InquiryFragment inquiryFragment) {
            super(inquiryFragment);
        }

        @Override
        public void onSuccess(Boolean showAd) throws WeakRefLostException {
            get().setShowAd(showAd);
        }
    }

    /**
     * Stores the received serial whatever the ad flag is; the two loads from bindData are not
     * ordered against each other.
     */
    private static class LoadCompeteSerialIfNotShowAdCallback extends SimpleDataServiceContextCallback<InquiryFragment, SerialEntity> {
        public LoadCompeteSerialIfNotShowAdCallback(InquiryFragment inquiryFragment) {
            super(inquiryFragment);
        }

        @Override
        public void onSuccess(SerialEntity serialEntity) throws WeakRefLostException {
            get().competeSerial = serialEntity;
        }
    }

    /**
     * Forwards the submit steps to the fragment's private methods. getDealerList returns the live
     * list that buildOrders rebuilds, so it holds current data only after buildOrders has run.
     */
    static class MyClueSubmitLifeCycle extends FragmentClueSubmitLifeCycle<InquiryFragment> {
        public MyClueSubmitLifeCycle(InquiryFragment inquiryFragment, ClueSubmitLifeCycleSource clueSubmitLifeCycleSource) {
            super(inquiryFragment, clueSubmitLifeCycleSource);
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
            return getFragment().submitDealerList;
        }

        @Override
        public void addToHistory() {
            getFragment().addToHistory();
        }
    }

    /**
     * Checks in order: a serial is chosen, the header input is valid, at least one dealer is
     * selected. The first failure returns false; the input check shows no toast here and leaves
     * feedback to the presenter. For example serialId 0 fails even with valid input.
     */
    private boolean prepare() {
        if (serialId == 0) {
            ThreadUtils.toast("请选择车型");
        } else if (!clueHeaderPresenter.validateInput()) {

        } else if (clueDealersPresenter.notSelectDealer()) {
            ThreadUtils.toast("没有勾选经销商!");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Clears the dealer list first so repeated submits do not pile up entries, then adds local
     * dealers (nearbyCity false) before nearby ones (true), all sharing one orderId. With two
     * local and one nearby dealer checked this gives three orders; with none checked it gives one
     * order with dealer id -1.
     */
    private List<Order> buildOrders(String orderId) {
        submitDealerList.clear();
        List<Order> orders = new ArrayList<Order>();
        orders.addAll(buildOrdersInner(
                orderId, serialId, modelId,
                clueHeaderPresenter.getUserName(), clueHeaderPresenter.getPhone(),
                clueDealersPresenter.getSelectedLocalDealers(), false));
        orders.addAll(buildOrdersInner(
                orderId, serialId, modelId,
                clueHeaderPresenter.getUserName(), clueHeaderPresenter.getPhone(),
                clueDealersPresenter.getSelectedNearDealers(), true));
        if (CollectionUtils.isEmpty(orders)) {
            orders.add(buildOrdersNoDealer(orderId, serialId, modelId,
                    clueHeaderPresenter.getUserName(), clueHeaderPresenter.getPhone()));
        }
        return orders;
    }

    /**
     * Records the current serialEntity through OrderController; the car and city are not passed.
     */
    private void addToHistory() {
        OrderController orderController = new OrderController();
        orderController.addToHistory(serialEntity);
    }
}
