/*
 * Runs a help-buy form: it loads a car model and a consultant card, lets the user pick a car,
 * requests an SMS verification code with a countdown before it can be requested again, and submits
 * an order. Car data comes from ModelDataService and is bound through bindCarData, which also sets
 * modelId and serialEntity; buildOrders and addToHistory later read those fields. Submitting runs
 * in order: local checks, server validation of the code, then ClueSubmitLifeCycleUtils.submit with
 * a life cycle that checks the form again, builds one order, records history and shows a success
 * dialog. Network results come back through static callback classes that reach the fragment via
 * get().
 */
package cn.callalin.bitauto.clue.helpbuy;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.dataservice.callback.ProgressDialogDataServiceContextCallback;
import cn.callalin.bitauto.base.dataservice.callback.SimpleDataServiceContextCallback;
import cn.callalin.bitauto.base.view.loadview.LoadView;
import cn.callalin.bitauto.carserial.carmodel.dataservice.ModelDataService;
import cn.callalin.bitauto.clue.dataservice.ClueDataService;
import cn.callalin.bitauto.clue.model.ClueInputModel;
import cn.callalin.bitauto.clue.model.ClueSelectCarModel;
import cn.callalin.bitauto.clue.presenter.ClueHeaderPresenter;
import cn.callalin.bitauto.clue.presenter.ClueInputPresenter;
import cn.callalin.bitauto.clue.presenter.ClueSelectCarPresenter;
import cn.callalin.bitauto.clue.submitlifecycle.ClueSubmitLifeCycleSource;
import cn.callalin.bitauto.clue.submitlifecycle.ClueSubmitLifeCycleUtils;
import cn.callalin.bitauto.clue.submitlifecycle.FragmentClueSubmitLifeCycle;
import cn.callalin.bitauto.clue.view.ClueInputView;
import cn.callalin.bitauto.clue.view.ClueSelectCarView;
import cn.callalin.bitauto.clue.view.InquirySecondMessageDialog;
import cn.callalin.bitauto.controller.OrderController;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.CarSerialTypeEntity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.Consultant;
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
import cn.callalin.bitauto.view.ToastFormEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HelpBuyFragment extends BitautoBaseFragment implements ClueSubmitLifeCycleSource {

    /**
     * Countdown length in milliseconds: 119e3 is 119000, so the button shows 119 down to 1 second
     * before the code can be requested again.
     */
    private static final long RE_GET_VERIFY_CODE_TIMER = (long) 119e3;

    ScrollView scrollContentView;
    private View consultantView;
    private TextView consultantInfoView;
    private ImageView consultantAvatarView;
    private TextView consultantNameView;
    private TextView consultantTitleView;
    private ClueSelectCarView clueSelectCarView;
    private ClueInputView clueInputView;
    TextView getVerifyCodeButton;
    ToastFormEditText verityCodeInputView;
    private TextView submitButton;
    private OrderType orderType = OrderType.HELP_BUY;
    private OrderEntrance orderEntrance = OrderEntrance.Serial_Help_Buy;
    private CityEntity cityEntity;

    SelectDialogFragment dialogFragment;
    /**
     * Selected car model id; 0 or below means none, which blocks submit. It is set from extras,
     * from the picker and from bound car data, and cleared to 0 when a car load fails.
     */
    int modelId;
    private int serialId;

    private ClueSelectCarPresenter clueSelectCarPresenter;
    ClueInputPresenter clueInputPresenter;
    SerialEntity serialEntity;
    private TimerTask getVerifyCodeTimerTask;
    private Timer getVerifyCodeTimer;
    /**
     * Milliseconds counted by the countdown. It is reset to 0 on each start and advanced by 1000
     * per tick on the main thread.
     */
    long reGetVerifyCodeElapse = 0L;

    public HelpBuyFragment() {

    }

    /**
     * The arguments may carry order_entrance, serial_id and model_id, which initExtras reads.
     */
    public static HelpBuyFragment newInstance(Bundle extras) {
        HelpBuyFragment helpBuyFragment = new HelpBuyFragment();
        helpBuyFragment.setArguments(extras);
        return helpBuyFragment;
    }

    @Override
    protected void onStartLoading() {
        // A model id takes priority over a series id. With a series only, the series' latest
        // low-configured car type is loaded instead. Both results go to LoadCarDataCallback, so
        // they bind the picker the same way. When neither id is positive no car is loaded and the
        // user must pick one. The consultant card loads in every case.
        if (modelId > 0) {
            loadCarData();
        } else if (serialId > 0) {
            ModelDataService modelDataService = new ModelDataService();
            modelDataService.loadLatestLowConfiguredCarType(serialId, new LoadCarDataCallback(this));
        }
        new ClueDataService().loadConsultant(new LoadConsultantCallback(this));
    }

    @Override
    public void initViews() {
        scrollContentView = findCastedViewById(R.id.scroll_content_view);
        consultantView = findCastedViewById(R.id.consultant_view);
        consultantAvatarView = findCastedViewById(R.id.consultant_avatar_view);
        consultantNameView = findCastedViewById(R.id.consultant_name_view);
        consultantInfoView = findCastedViewById(R.id.consultant_info_view);
        consultantTitleView = findCastedViewById(R.id.consultant_title_view);
        clueSelectCarView = findCastedViewById(R.id.clue_select_car_view);
        clueInputView = findCastedViewById(R.id.clue_input_view);
        verityCodeInputView = findCastedViewById(R.id.verity_code_input_view);
        getVerifyCodeButton = findCastedViewById(R.id.get_verify_code_button);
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
            public void onSelectCar(SelectStart start) {
                // The picker opens at brand level, goes down to a single car and is given the
                // current serialEntity, which stays null until car data has been bound.
                dialogFragment = SelectDialogFragment.newInstance(SelectStart.BRAND, SelectDepth.CAR, serialEntity, false);
                dialogFragment.setOnCarSelectedListener(new SelectDialogFragment.OnCarSelectedListener() {
                    @Override
                    public void onCarSelected(CarEntity car) {
                        // modelId is set before loadCarData because the load reads it. bindCarData
                        // then overwrites it with the id the server returned.
                        modelId = car.getCarID();
                        loadCarData();
                    }
                });
                dialogFragment.show(getFragmentManager(), "dialog");
            }
        });

        // 自动隐藏键盘
        verityCodeInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once the code reaches six characters and a view holds focus, the soft keyboard
                // is hidden. The focus check is needed because the window token comes from the
                // focused view.
                if (!TextUtils.isEmpty(s) && getActivity().getCurrentFocus() != null) {
                    if (s.length() == 6) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run cheapest first: car chosen, then form fields and code field locally,
                // and only then a server round trip to validate the code. The order itself is
                // submitted only from VerifyCodeCallback.onSuccess.
                if (modelId <= 0) {
                    ThreadUtils.toast("请选择车型");
                    return;
                }
                if (clueInputPresenter.validateInput() && verityCodeInputView.testValidity()) {
                    // Sending and validating the code both pass HelpBuyActivity's class name along
                    // with the phone.
                    new ClueDataService().validateCode(HelpBuyActivity.class.getName(),
                            clueInputPresenter.getPhone(),
                            verityCodeInputView.getText().toString(),
                            new VerifyCodeCallback(HelpBuyFragment.this));
                }
            }
        });
        getVerifyCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the phone is checked here, since sending the code needs nothing else. The
                // countdown starts only after the server reports that the send succeeded.
                if (clueInputPresenter.validatePhoneInput()) {
                    StatisticsUserBehaviorUtils.onEvent(HelpBuyFragment.this, "点击获取验证码");
                    new ClueDataService().getValidateCode(HelpBuyActivity.class.getName(),
                            clueInputPresenter.getPhone(),
                            new GetVerifyCodeCallback(HelpBuyFragment.this));
                }
            }
        });
    }

    final void loadCarData() {
        ModelDataService modelDataService = new ModelDataService();
        modelDataService.loadSerialModelData(modelId, new LoadCarDataCallback(this));
    }

    /**
     * Binds the serial and car to the picker with the price shown. It then stores the car id and
     * serial entity that buildOrders, addToHistory and the next picker launch read.
     */
    private void bindCarData(CarSerialTypeEntity carSerialType) {
        ClueSelectCarModel clueSelectCarModel = new ClueSelectCarModel();
        clueSelectCarModel.setSerial(carSerialType.getSerial());
        clueSelectCarModel.setModel(carSerialType.getCartype());
        clueSelectCarModel.setShowPrice(true);

        clueSelectCarPresenter.bind(clueSelectCarModel);

        modelId = carSerialType.getCartype().getCarID();
        serialEntity = carSerialType.getSerial();
    }

    @Override
    public void initData() {
        // Title and button text come from orderType, which is HELP_BUY and is not reassigned
        // anywhere in this class.
        this.getActivity().setTitle(orderType.getTitle());
        submitButton.setText(orderType.getCommitButtonText());

        // The current city is captured once here. buildOrders later parses its id as an integer,
        // so an id that is not numeric would throw there.
        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
        ClueInputModel clueInputModel = new ClueInputModel();
        clueInputModel.setOrderType(orderType);
        clueInputModel.setOrderEntrance(orderEntrance);
        // City picking is turned off, so orders use the city captured above.
        clueInputModel.setShowSelectCity(false);
        clueInputPresenter.bind(clueInputModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__clue_help_buy_fragment;
    }

    @Override
    public void initExtras(Bundle extras) {
        // order_entrance replaces the default Serial_Help_Buy only when the key is present.
        if (extras.getSerializable("order_entrance") != null) {
            orderEntrance = (OrderEntrance) extras.getSerializable("order_entrance");
        }
        // Bundle.getInt returns 0 for a missing key, and onStartLoading treats 0 as no series or
        // model.
        serialId = extras.getInt("serial_id");
        modelId = extras.getInt("model_id");
    }

    @Override
    public LoadView getLoadView() {
        return null;
    }

    private boolean validateInput() {
        return clueInputPresenter.validateInput();
    }

    @Override
    protected void onShowKeyboard() {
        // The submit button is hidden while the keyboard is up and shown again in onHideKeyboard.
        submitButton.setVisibility(View.GONE);
    }

    @Override
    protected void onHideKeyboard() {
        submitButton.setVisibility(View.VISIBLE);
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollContentView.scrollBy(0, 1);
            }
        }, 100);
    }

    private void bindConsultantData(Consultant consultant) {
        consultantView.setVisibility(View.VISIBLE);
        ImageUtils.getImageLoader().displayImage(consultant.getAvatar(), consultantAvatarView,
                Constant.displayImageOptionsConsultant);
        consultantNameView.setText(consultant.getName());

        // The coral spans are placed by character offsets, so they depend on the fixed prefix
        // being 3 characters long and the middle text being 6. For example, if the head count
        // prints as 120 and the average cut as 1.5, the first span covers 3 to 6 and the second
        // starts at 3 + 3 + 6 = 12 and ends at 15, around 1.5. Changing either literal means
        // changing these offsets.
        int helpCountLength = String.valueOf(consultant.getHelpHeadCount()).length();
        int averageCutLength = String.valueOf(consultant.getAvgCutPrice()).length();
        SpannableStringBuilder builder = new SpannableStringBuilder()
                .append("已帮助")
                .append(String.valueOf(consultant.getHelpHeadCount()))
                .append("人，平均优惠")
                .append(String.valueOf(consultant.getAvgCutPrice()))
                .append("万");
        int start = 3;
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bitauto__coral)), start, start + helpCountLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = 3 + helpCountLength + 6;
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bitauto__coral)), start, start + averageCutLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        consultantInfoView.setText(builder);
        consultantTitleView.setText(consultant.getTitle());
    }

    /**
     * Fills the consultant card on success. Only bindConsultantData sets the card visible, so a
     * failed load leaves its visibility as the layout set it.
     */
    private static class LoadConsultantCallback extends SimpleDataServiceContextCallback<HelpBuyFragment, Consultant> {

        public LoadConsultantCallback(HelpBuyFragment helpBuyFragment) {
            super(helpBuyFragment);
        }

        @Override
        public void onSuccess(Consultant consultant) throws WeakRefLostException {
            get().bindConsultantData(consultant);
        }
    }

    /**
     * Shared by the model-id and series-id loads. get() returns the fragment and may throw
     * WeakRefLostException.
     */
    private static class LoadCarDataCallback extends ProgressDialogDataServiceContextCallback<HelpBuyFragment, CarSerialTypeEntity> {

        public LoadCarDataCallback(HelpBuyFragment helpBuyFragment) {
            super(helpBuyFragment);
        }

        @Override
        public void onSuccess(CarSerialTypeEntity carSerialType) throws WeakRefLostException {
            get().bindCarData(carSerialType);
        }

        /**
         * On a load failure the picker keeps whatever it showed before, but modelId is cleared so
         * submit asks for a car again.
         */
        @Override
        public void onFailure(Exception e) throws WeakRefLostException {
            get().modelId = 0;
            ThreadUtils.toast("车型加载失败，请重新选择车型");
        }
    }

    /**
     * Result of the server-side code check. Only success continues to order submission, through
     * verifyCodeSuccess.
     */
    static class VerifyCodeCallback extends ProgressDialogDataServiceContextCallback<HelpBuyFragment, Boolean> {

        public VerifyCodeCallback(HelpBuyFragment helpBuyFragment) {
            super(helpBuyFragment);
        }

        @Override
        public void onSuccess(Boolean aBoolean) throws WeakRefLostException {
            get().verifyCodeSuccess();
        }

        @Override
        public void onFailure(Exception e) throws WeakRefLostException {
            ThreadUtils.toast("验证码验证失败，请检查填写是否正确");
        }
    }

    /**
     * A successful send starts the countdown. On failure the button stays enabled, so the user can
     * retry at once.
     */
    static class GetVerifyCodeCallback extends ProgressDialogDataServiceContextCallback<HelpBuyFragment, Boolean> {

        public GetVerifyCodeCallback(HelpBuyFragment helpBuyFragment) {
            super(helpBuyFragment);
        }

        @Override
        public void onSuccess(Boolean aBoolean) throws WeakRefLostException {
            ThreadUtils.toast("验证码发送成功");
            get().startReGetVerifyCodeTimer();
        }

        @Override
        public void onFailure(Exception e) throws WeakRefLostException {
            ThreadUtils.toast("验证码发送失败，请重试");
        }
    }

    /**
     * A Timer is created only when none exists, because stopReGetVerifyCodeTimer cancels and nulls
     * it and a cancelled Timer cannot accept new tasks. The task fires after 100 ms and then every
     * second. Each tick is posted to the main thread, so the button and the counter are touched
     * only there. Tracing it: elapse 0 shows 119 seconds, elapse 118000 shows 1, and the tick at
     * 119000 stops the timer and restores the button.
     */
    private void startReGetVerifyCodeTimer() {
        reGetVerifyCodeElapse = 0L;
        if (getVerifyCodeTimer == null) {
            getVerifyCodeTimer = new Timer();
        }
        getVerifyCodeTimerTask = new TimerTask() {
            @Override
            public void run() {
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (reGetVerifyCodeElapse < RE_GET_VERIFY_CODE_TIMER) {
                            long lastSeconds = RE_GET_VERIFY_CODE_TIMER - reGetVerifyCodeElapse;
                            getVerifyCodeButton.setText(lastSeconds / 1000L + "秒后重新获取");
                            reGetVerifyCodeElapse += 1000L;
                            getVerifyCodeButton.setEnabled(false);
                        } else {
                            stopReGetVerifyCodeTimer();
                            getVerifyCodeButton.setEnabled(true);
                            getVerifyCodeButton.setText("获取验证码");
                        }
                    }
                });
            }
        };
        getVerifyCodeTimer.schedule(getVerifyCodeTimerTask, 100, 1000);
    }

    /**
     * Both fields are nulled after cancelling, so repeated calls do nothing and the next start
     * builds a fresh Timer.
     */
    final void stopReGetVerifyCodeTimer() {
        if (getVerifyCodeTimerTask != null) {
            getVerifyCodeTimerTask.cancel();
            getVerifyCodeTimerTask = null;
        }
        if (getVerifyCodeTimer != null) {
            getVerifyCodeTimer.cancel();
            getVerifyCodeTimer = null;
        }
    }

    /**
     * Runs only after the server accepted the code. The life cycle gets the fragment both as its
     * owner and as the source of order type, entrance and the other submit data.
     */
    private void verifyCodeSuccess() {
        ClueSubmitLifeCycleUtils.submit(orderType, new MyClueSubmitLifeCycle(this, this));
    }

    /**
     * Connects the fragment to the submit life cycle. getDealerList returns null, and the order
     * built here carries dealer id -1 instead of chosen dealers.
     */
    private static class MyClueSubmitLifeCycle extends FragmentClueSubmitLifeCycle<HelpBuyFragment> {

        public MyClueSubmitLifeCycle(HelpBuyFragment fragment, ClueSubmitLifeCycleSource dataSource) {
            super(fragment, dataSource);
        }

        @Override
        public boolean prepare() {
            return getFragment().validateInput();
        }

        @Override
        public List<Order> buildOrders(String serverOrderId) {
            return getFragment().buildOrders(serverOrderId);
        }

        @Override
        public List<Dealer> getDealerList() {
            return null;
        }

        @Override
        public void addToHistory() {
            getFragment().addToHistory();
        }

        @Override
        public void submitSuccess(OrderType orderType, String serverOrderId, List<Order> orders, float serialLowPrice) {
            StatisticsUserBehaviorUtils.onEventSubmitOrder(getFragment(),
                    orderType.getTitle() + "提交",
                    orderType,
                    serverOrderId,
                    orders);
            getFragment().submitSuccess();
        }

        @Override
        public void submitFailure() {
            ThreadUtils.toast("抱歉，提交失败，请重试！");
        }
    }

    @Override
    public void onDestroyView() {
        // Stopping the countdown here keeps pending ticks from updating the button after its view
        // is gone.
        super.onDestroyView();
        stopReGetVerifyCodeTimer();
    }

    @Override
    public String getStatName() {
        return orderType.getTitle() + "页";
    }

    @Override
    public OrderEntrance getOrderEntrance() {
        return orderEntrance;
    }

    @Override
    public OrderType getOrderType() {
        return orderType;
    }

    /**
     * This screen has no clue header, no competing series and no add option, so these source
     * methods return null or false.
     */
    @Override
    public ClueHeaderPresenter getClueHeaderPresenter() {
        return null;
    }

    @Override
    public SerialEntity getCompeteSerial() {
        return null;
    }

    @Override
    public boolean isNeedShowAdd() {
        return false;
    }

    /**
     * Builds a single order from the bound car, the captured city and the form's name and phone.
     * It needs initData to have set cityEntity, and bindCarData to have set serialEntity, which is
     * the only place serialEntity is assigned.
     */
    private List<Order> buildOrders(String serverOrderId) {
        List<Order> ordersList = new ArrayList<Order>();
        Order order = new Order();
        order.setSubmitPoint(orderType.getId());
        order.setLocationId(Integer.parseInt(cityEntity.getId()));
        order.setMobile(clueInputPresenter.getPhone());
        order.setUserName(clueInputPresenter.getUserName());
        order.setPageUrl("");
        order.setCarId(modelId);
        order.setSerialId(serialEntity.getCsID());
        order.setRecommend(true);
        order.setOrderId(serverOrderId);
        order.setDefaultChecked(true);
        order.setNearbyCity(false);
        order.setSelectedLocationId(cityEntity.getId());
        order.setSelectedLocationName(cityEntity.getName());
        // No dealer is chosen on this screen, so the dealer id is -1. Entrance details are then
        // added from orderEntrance.
        order.setDealerId(-1);
        OrderSubmitManager.addOrderEntranceInfo(order, orderEntrance);
        ordersList.add(order);
        return ordersList;
    }

    private void addToHistory() {
        new OrderController().addToHistory(serialEntity);
    }

    /**
     * Name and phone are saved to preferences before the dialog shows. Dismissing the dialog,
     * however that happens, finishes the host activity.
     */
    private void submitSuccess() {
        UserDnaInfoPrefs.from()
                .setUserName(clueInputPresenter.getUserName())
                .setMobile(clueInputPresenter.getPhone())
                .save();
        InquirySecondMessageDialog inquirySecondMessageDialog = new InquirySecondMessageDialog(getActivity(), "恭喜您，申请成功，请保持手机畅通！");
        inquirySecondMessageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getActivity().finish();
            }
        });
        inquirySecondMessageDialog.show();
    }
}
