/*
 * Collects a car model, a city, the user's name and phone, and an expected price, then submits
 * them as one order for either a bargain or a preferential request. The order type and entrance
 * come from the fragment arguments, and initData adapts labels and the car picker to that type.
 * onStartLoading fetches the starting car from a model id or, failing that, a serial id. Every car
 * load, whether from arguments or from the selection dialog, ends in bindCarData, the only place
 * serialEntity is set. Submission hands clueSubmitLifeCycle to ClueSubmitLifeCycleUtils.submit,
 * and that object validates input, builds the order and manages the progress dialog.
 */
package cn.callalin.bitauto.clue.bargain;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.area.AreaActivity;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.dataservice.callback.DataServiceContextCallback;
import cn.callalin.bitauto.base.view.loadview.LoadView;
import cn.callalin.bitauto.carserial.carmodel.dataservice.ModelDataService;
import cn.callalin.bitauto.clue.model.ClueSelectCarModel;
import cn.callalin.bitauto.clue.presenter.ClueInputPresenter;
import cn.callalin.bitauto.clue.presenter.ClueSelectCarPresenter;
import cn.callalin.bitauto.clue.submitlifecycle.ClueSubmitLifeCycle;
import cn.callalin.bitauto.clue.submitlifecycle.ClueSubmitLifeCycleUtils;
import cn.callalin.bitauto.clue.view.ClueInputView;
import cn.callalin.bitauto.clue.view.ClueSelectCarView;
import cn.callalin.bitauto.clue.view.InquirySecondMessageDialog;
import cn.callalin.bitauto.controller.OrderController;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.CarSerialTypeEntity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.entity.Dealer;
import cn.callalin.bitauto.entity.Order;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.selectcar.SelectDepth;
import cn.callalin.bitauto.selectcar.SelectDialogFragment;
import cn.callalin.bitauto.selectcar.SelectStart;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.SwitchLayout;
import cn.callalin.bitauto.view.ToastFormEditText;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 帮您砍价和优惠申请页面
 * 其中砍价场景下需要用户输入期望价格
 */
public class BargainFragment extends BitautoBaseFragment {

    /**
     * Request code for AreaActivity; onActivityResult accepts a city only when the result carries
     * this same code.
     */
    private static final int REQUEST_CODE_LOCATION = 1988;

    public static BargainFragment newInstance(Bundle extras) {
        BargainFragment fragment = new BargainFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    private ScrollView scrollContentView;
    private TextView bottomTipView;
    private SwitchLayout topLayout;

    private ClueInputView clueInputView;
    private ClueInputPresenter clueInputPresenter;

    private ClueSelectCarView clueSelectCarView;
    private ClueSelectCarPresenter clueSelectCarPresenter;

    private TextView expectPriceTitleView;
    ToastFormEditText expectPriceEditText;
    private TextView submitButton;
    CityEntity cityEntity;

    private ProgressDialog progressDialog;

    /**
     * These defaults hold until initExtras runs; orderType is always overwritten there, while
     * orderEntrance keeps Home_Bargain when no entrance extra is present.
     */
    OrderType orderType = OrderType.BARGAIN;
    OrderEntrance orderEntrance = OrderEntrance.Home_Bargain;
    /**
     * Starts as the argument model id and is replaced by the loaded car's id in bindCarData;
     * submit requires it to be positive.
     */
    int modelId;
    private int serialId;
    SerialEntity serialEntity;
    SelectDialogFragment dialogFragment;

    @Override
    protected void onStartLoading() {
        // A model id loads that exact car. With only a serial id, the service picks the latest
        // low-configured car of that serial. With both at 0, nothing loads and the user must pick
        // a car before submitting.
        if (modelId > 0) {
            loadCarData();
        } else if (serialId > 0) {
            new ModelDataService().loadLatestLowConfiguredCarType(serialId, new LoadCarDataCallback(this));
        }
    }

    @Override
    public void initViews() {
        scrollContentView = findCastedViewById(R.id.scroll_content_view);
        topLayout = (SwitchLayout) findViewById(R.id.top_layout);
        bottomTipView = (TextView) findViewById(R.id.bottom_tip_view);
        expectPriceTitleView = findCastedViewById(R.id.expect_price_title_view);
        expectPriceEditText = findCastedViewById(R.id.expect_price_edit_text);
        clueSelectCarView = findCastedViewById(R.id.clue_select_car_view);
        clueInputView = findCastedViewById(R.id.clue_input_view);
        submitButton = findCastedViewById(R.id.submit_button);
    }

    @Override
    public void initPresenters() {
        clueSelectCarPresenter = new ClueSelectCarPresenter(clueSelectCarView, this);
        clueInputPresenter = new ClueInputPresenter(clueInputView, this);
    }

    @Override
    public void initListeners() {
        clueSelectCarPresenter.setOnSelectCarListener(new ClueSelectCarPresenter.OnSelectCarListener() {
            @Override
            public void onSelectCar(SelectStart selectStart) {
                // The dialog always starts at brand level and goes down to a single car, whatever
                // selectStart says; the current serialEntity (possibly null) is passed as the
                // preselection.
                dialogFragment = SelectDialogFragment.newInstance(
                        SelectStart.BRAND,
                        SelectDepth.CAR,
                        serialEntity,
                        false);
                dialogFragment.setOnCarSelectedListener(new SelectDialogFragment.OnCarSelectedListener() {
                    @Override
                    public void onCarSelected(CarEntity carEntity) {
                        // Nothing is stored here. modelId, serialEntity and the bound view are
                        // updated together when the load finishes and calls bindCarData.
                        new ModelDataService().loadSerialModelData(carEntity.getCarID(), new LoadCarDataCallback(BargainFragment.this));
                    }
                });
                dialogFragment.show(getFragmentManager(), "dialog");
            }
        }); // end clueSelectCarPresenter.setOnSelectCarListener

        clueInputPresenter.setOnChangeCityListener(new ClueInputPresenter.OnChangeCityListener() {
            @Override
            public void onChangeCity() {
                // The result comes back through onActivityResult with REQUEST_CODE_LOCATION.
                startActivityForResult(AreaActivity.newIntent(getActivity(), "帮您砍价"), REQUEST_CODE_LOCATION);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // modelId and serialEntity are both filled by bindCarData, so this guard blocks
                // submission until some car load has succeeded.
                if (modelId <= 0 || serialEntity == null) {
                    ThreadUtils.toast("请选择车型");
                } else {
                    ClueSubmitLifeCycleUtils.submit(orderType, clueSubmitLifeCycle);
                }
            }
        });
    }

    /**
     * Uses the same callback as the serial-id and dialog paths, so the result is bound the same
     * way.
     */
    final void loadCarData() {
        new ModelDataService().loadSerialModelData(modelId, new LoadCarDataCallback(this));
    }


    private void showProgressDialog() {
        showProgressDialog("请稍候...");
    }

    /**
     * The dialog is created only once, and its message is set to the given text on every call.
     */
    final void showProgressDialog(String tipMsg) {
        // The dialog is built lazily and reused, so car loading and submission share one instance.
        // setCanceledOnTouchOutside(false) keeps a tap outside from hiding it while work is
        // running.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(tipMsg);
        progressDialog.show();
    }

    final void dismissProgressDialog() {
        // The isShowing check makes repeated calls harmless, such as onFinished and the submit
        // finish step each dismissing it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Binds the loaded serial and model to the car picker and records them as the values used in
     * the order. Example: a PREFERENTIAL order opened from any entrance other than
     * CutPriceList_Bottom gets a locked picker, while a BARGAIN order always stays changeable.
     */
    private void bindCarData(CarSerialTypeEntity carSerialTypeEntity) {
        ClueSelectCarModel selectCarModel = new ClueSelectCarModel();
        selectCarModel.setSerial(carSerialTypeEntity.getSerial());
        selectCarModel.setModel(carSerialTypeEntity.getCartype());
        if (orderType.equals(OrderType.PREFERENTIAL) && !orderEntrance.equals(OrderEntrance.CutPriceList_Bottom)) {
            selectCarModel.setAllowChange(false);
        }
        selectCarModel.setShowPrice(true);
        clueSelectCarPresenter.bind(selectCarModel);
        // These assignments follow the bind, so modelId and serialEntity always match what the
        // picker shows.
        modelId = carSerialTypeEntity.getCartype().getCarID();
        serialEntity = carSerialTypeEntity.getSerial();
    }

    @Override
    public void initData() {
        getActivity().setTitle(orderType.getTitle());
        // In preferential mode the second top layout is shown, the price field gets its own error
        // texts, and an empty locked picker is bound until a car loads.
        if (orderType.equals(OrderType.PREFERENTIAL)) {
            // 优惠申请
            topLayout.switchTo(1);
            bottomTipView.setText("提交优惠后销售顾问会联系您");
            // 设置期望优惠价格的验证
            expectPriceEditText.getEditTextValidator().setEmptyErrorString("请输入您期望的优惠价格", getActivity());
            expectPriceEditText.getEditTextValidator().setTestErrorString("期望的优惠价格填写格式不正确(例:xxxx.xx)", getActivity());
            expectPriceEditText.setHint("请输入价格");
            expectPriceTitleView.setText("您期望的优惠价格(万)：");
            // 优惠申请时先绑定一个空的车型选择
            ClueSelectCarModel clueSelectCarModel = new ClueSelectCarModel();
            clueSelectCarModel.setAllowChange(false); // 不允许更改车型
            clueSelectCarModel.setShowPrice(true); // 显示价格
            clueSelectCarPresenter.bind(clueSelectCarModel);
        }
        submitButton.setText(orderType.getCommitButtonText());

        // The city starts as the area manager's current city. If that is null, cityEntity stays
        // null until the user picks one in AreaActivity.
        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
        if (cityEntity != null) {
            clueInputPresenter.updateCity(cityEntity);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__clue_bargain_fragment;
    }

    @Override
    public void initExtras(Bundle bundle) {
        // Bundle.getInt returns 0 for a missing key, so absent ids mean no preload in
        // onStartLoading.
        orderType = (OrderType) bundle.getSerializable("order_type");
        if (bundle.getSerializable("order_entrance") != null) {
            orderEntrance = (OrderEntrance) bundle.getSerializable("order_entrance");
        }
        serialId = bundle.getInt("serial_id");
        modelId = bundle.getInt("model_id");
    }

    @Override
    public LoadView getLoadView() {
        // No load view is supplied; loading feedback comes only from the progress dialog.
        return null;
    }

    @Override
    public String getStatName() {
        return orderType.getTitle() + "页";
    }

    @Override
    protected void onShowKeyboard() {
        // The submit button is hidden while the keyboard is up and restored in onHideKeyboard.
        submitButton.setVisibility(View.GONE);
    }

    @Override
    protected void onHideKeyboard() {
        submitButton.setVisibility(View.VISIBLE);
        // The one-pixel scroll runs 100 ms after the keyboard hides, through
        // ThreadUtils.postDelayed, not right away.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollContentView.scrollBy(0, 1); // 延迟滚动一像素
            }
        }, 100);
    }

    final boolean validateInput() {
        // The price field is always tested, so its error shows. Because of &&, the name, phone and
        // city checks in the presenter run only when the price is valid.
        boolean isInputValid = expectPriceEditText.testValidity();
        return isInputValid && clueInputPresenter.validateInput();
    }

    /**
     * Passed to ClueSubmitLifeCycleUtils.submit from the submit button. prepare gates submission
     * on validateInput, and finish dismisses the dialog that preSubmit opened.
     */
    private ClueSubmitLifeCycle clueSubmitLifeCycle = new ClueSubmitLifeCycle() {
        @Override
        public boolean prepare() {
            return validateInput();
        }

        @Override
        public List<Order> buildOrders(String orderId) {
            List<Order> orders = new ArrayList<>();
            Order order = new Order();
            order.setSubmitPoint(orderType.getId());
            // Needs a non-null cityEntity whose id is a numeric string; the same id is also stored
            // unparsed as the selected location.
            order.setLocationId(Integer.parseInt(cityEntity.getId()));
            order.setMobile(clueInputPresenter.getPhone());
            order.setUserName(clueInputPresenter.getUserName());
            order.setPageUrl("");
            // 车型
            order.setCarId(modelId);
            // Safe to dereference here because the submit button only starts the lifecycle when
            // serialEntity is non-null.
            order.setSerialId(serialEntity.getCsID());
            order.setRecommend(true);
            order.setOrderId(orderId);
            order.setDefaultChecked(true);
            order.setNearbyCity(false);
            order.setSelectedLocationId(cityEntity.getId());
            order.setSelectedLocationName(cityEntity.getName());
            // Sent with dealer id -1, and getDealerList returns null, since this order names no
            // dealer.
            order.setDealerId(-1);
            if (orderType.equals(OrderType.BARGAIN)) {
                // 申请砍价没有经销商，但是需要填写期望优惠价格，优惠申请不需要
                order.setExpectedPrice(new BigDecimal(expectPriceEditText.getText().toString()).floatValue()); // 期望优惠价格 - 帮您砍价独有
            }
            // Adds the entrance details to the order before it joins the single-item list.
            OrderSubmitManager.addOrderEntranceInfo(order, orderEntrance);
            orders.add(order);
            return orders;
        }

        @Override
        public List<Dealer> getDealerList() {
            return null;
        }

        @Override
        public void addToHistory() {
            new OrderController().addToHistory(serialEntity);
        }

        @Override
        public void preSubmit() {
            StatisticsUtil.onEvent(getActivity(), Utils.buildOrderEventName(orderEntrance, orderType.getTitle() + "提交"));
            showProgressDialog("提交中，请稍候");
        }

        @Override
        public void submitSuccess(OrderType orderType, String orderId, List<Order> orders, float orderPrice) {
            StatisticsUserBehaviorUtils.onEventSubmitOrder(BargainFragment.this,
                    orderType.getTitle() + "提交", orderType, orderId, orders);
            // 保存到本地
            UserDnaInfoPrefs.from().setUserName(clueInputPresenter.getUserName()).setMobile(clueInputPresenter.getPhone()).save();

            String message = orderType.equals(OrderType.PREFERENTIAL) ?
                    "恭喜您，申请优惠成功，请保持手机畅通！" :
                    "恭喜您，提交砍价成功，我们会将您的报价发给全城销售，请保持手机畅通！";
            InquirySecondMessageDialog inquirySecondMessageDialog =
                    new InquirySecondMessageDialog(getActivity(), message);
            // Closing the success dialog in any way finishes the host activity, so the screen
            // leaves only after the user has seen the message.
            inquirySecondMessageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    getActivity().finish();
                }
            });
            inquirySecondMessageDialog.show();
        }

        @Override
        public void submitFailure() {
            // The activity stays open on failure, so the user can submit again with the same
            // input.
            ThreadUtils.toast("抱歉，提交失败，请重试！");
        }

        @Override
        public void finish() {
            // Dismisses the dialog opened in preSubmit.
            dismissProgressDialog();
        }
    };

    /**
     * Being a static nested class, it holds no implicit reference to the fragment; it reaches it
     * only through get(), whose signature allows WeakRefLostException.
     */
    private static class LoadCarDataCallback extends DataServiceContextCallback<BargainFragment, CarSerialTypeEntity> {

        public LoadCarDataCallback(BargainFragment target) {
            super(target);
        }

        @Override
        public void onStarted() throws WeakRefLostException {
            get().showProgressDialog();
        }

        @Override
        public void onSuccess(CarSerialTypeEntity carSerialTypeEntity) throws WeakRefLostException {
            get().bindCarData(carSerialTypeEntity);
        }

        @Override
        public void onFailure(Exception e) throws WeakRefLostException {
        }

        @Override
        public void onFinished() throws WeakRefLostException {
            get().dismissProgressDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_LOCATION && resultCode == Activity.RESULT_OK) {
            // The picked city replaces cityEntity and is shown by the presenter; a cancelled pick
            // leaves both as they were.
            cityEntity = (CityEntity) data.getSerializableExtra("cityEntity");
            clueInputPresenter.updateCity(cityEntity);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
