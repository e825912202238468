/*
 * Wires a dealer row's action buttons from a DealerItemModel: 400 dial, inquiry, loan or
 * buy-calculation, and test drive. Each click logs statistics and then launches the matching
 * screen. bind sets visibility in order: dial from the flag and a 400 number, then loan ahead of
 * buy-calc, with buy-calc needing an mcbd entity. Next the advanced-function config may hide both,
 * and last test drive shows only when loan and buy-calc both ended hidden. Confirming the dial
 * dialog calls submitClue, which registers a GET_PRICE_DIAL clue through ClueSubmitLifeCycleUtils
 * and then places the call.
 */
package cn.callalin.bitauto.carserial.carmodel.presenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.mvp.presenter.BitautoBasePresenter;
import cn.callalin.bitauto.carserial.carmodel.model.DealerItemModel;
import cn.callalin.bitauto.carserial.carmodel.view.DealerItemActionsView;
import cn.callalin.bitauto.clue.InquiryActivity;
import cn.callalin.bitauto.clue.submitlifecycle.ClueSubmitLifeCycle;
import cn.callalin.bitauto.clue.submitlifecycle.ClueSubmitLifeCycleUtils;
import cn.callalin.bitauto.controller.OrderController;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.data.ShowAdvancedFunctionBean;
import cn.callalin.bitauto.entity.Dealer;
import cn.callalin.bitauto.entity.Order;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderSendStatus;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.alertdialog.BitautoAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class DealerItemActionsPresenter extends BitautoBasePresenter<DealerItemActionsView, DealerItemModel> {

    /**
     * Filled by buildOrders and returned by getDealerList in submitClue's lifecycle, and shared by
     * every submitClue call on this presenter. It is cleared on each build, so it holds one dealer
     * afterwards.
     */
    List<Dealer> submitDealerList = new ArrayList<>();

    public DealerItemActionsPresenter(DealerItemActionsView view) {
        super(view);
    }

    public DealerItemActionsPresenter(DealerItemActionsView view, UserBehaviorStatProvider statNameProvider) {
        super(view, statNameProvider);
    }

    @Override
    public void preBind() {
        super.preBind();
    }

    /**
     * The last step reads the visibility set by the earlier steps, so the loan, buy-calc, config
     * and test-drive steps must keep this order.
     */
    @Override
    public void bind(DealerItemModel model) {

        // Captured as finals so the click listeners use the entities from this bind call.
        final DealerEntity dealerEntity = model.getDealerEntity();
        final SerialEntity serialEntity = model.getSerialEntity();
        final CarEntity carEntity = model.getCarEntity();
        final McbdCarEntity mcbdCarEntity = model.getMcbdCarEntity();

        /**
         * 400打电话的逻辑
         */
        if (model.isShowDial() && !TextUtils.isEmpty(dealerEntity.getTel400())) {
            // dealerEntity.getTel400 is evaluated only when showDial is true, because of the
            // short-circuit in the condition.
            view.getDialActionView().setVisibility(View.VISIBLE);
            view.getDialActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("车型-点击400电话"));
                    StatisticsUserBehaviorUtils.onEvent(getStatNameProvider(), "点击电话");
                    // The negative slot is labelled confirm and the positive slot cancel, so the
                    // confirm path is the one set through setNegativeButton.
                    new BitautoAlertDialog.Builder(getActivity(), "电话系统提示页")
                            .setTitle("系统提示")
                            .setMessage("确定拔打电话？")
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Here the dialog itself is cast to the stat provider,
                                            // which relies on the dialog built above implementing
                                            // UserBehaviorStatProvider.
                                            StatisticsUserBehaviorUtils.onEvent((UserBehaviorStatProvider) dialog, "拨打电话点击确定");

                                            //提交线索
                                            submitClue(dealerEntity, serialEntity, carEntity);

                                        }
                                    })
                            .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    StatisticsUserBehaviorUtils.onEvent((UserBehaviorStatProvider) dialog, "拨打电话点击取消");
                                                }
                                            }
                            )
                            .create()
                            .show();

                }
            });
        } else {
            // Reached when the flag is off or the 400 number is empty, e.g. the flag is true but
            // tel400 is "".
            view.getDialActionView().setVisibility(View.GONE);
        }

        /**
         * 点击询底价
         */
        view.getInquiryActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("车型-点击询底价"));
                StatisticsUserBehaviorUtils.onEventClickInquiryWithSection(getStatNameProvider(), "经销商", OrderType.GET_PRICE, serialEntity.getCsID(), carEntity.getCarID());

                //点击询底价
                Intent intent = InquiryActivity.newIntent(getActivity(),
                        OrderType.GET_PRICE,
                        serialEntity.getCsID(),
                        carEntity.getCarID(),
                        false,
                        OrderEntrance.CarType_DealerList);
                // Opens the inquiry form for a price quote on this serial and car, tagged with the
                // CarType_DealerList entrance.
                startActivity(intent);

            }
        });

        /**
         * 是否展示贷款
         */
        if (model.isShowLoanCalc()) {
            // Loan takes precedence: when it shows, buy-calc is hidden even if an mcbd entity
            // exists.
            view.getBuyCalcActionView().setVisibility(View.GONE);
            view.getLoanActionView().setVisibility(View.VISIBLE);
            view.getLoanActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("车型-点击贷款购车"));
                    StatisticsUserBehaviorUtils.onEvent(getStatNameProvider(), "点击贷款购车");

                    // The promote price wins over the vendor price when it is non-empty. Either
                    // value is read as a number and multiplied by 10000, so a promote price of
                    // "12.5" gives 125000.0.
                    float price = 0f;
                    try {
                        if (TextUtils.isEmpty(dealerEntity.getPromotePrice())) {
                            price = Float.parseFloat(dealerEntity.getVendorPrice()) * 10000f;
                        } else {
                            price = Float.parseFloat(dealerEntity.getPromotePrice()) * 10000f;
                        }
                    } catch (Exception e) {
                        // A null or non-numeric price is caught here, and the page still opens
                        // with price 0.0.
                        Logger.logException("Exception", e);
                    }
                    Intent intent = new Intent(getActivity(), HTML5WebView2.class);
                    // 贷款购车网页地址
                    String baseURL =
                            "http://car.nav.example/calc/?pageType=loanBuy" +
                                    "&carName=" +
                                    serialEntity.getCsShowName() + " " +
                                    carEntity.getCarYear() + "款 " +
                                    carEntity.getCarName() +
                                    "&price=" +
                                    price +
                                    "&displacement=" +
                                    carEntity.getDisplacement() +
                                    "&level=" +
                                    serialEntity.getLevel() +
                                    "&country=" +
                                    serialEntity.getCountry();
                    // Parameters are concatenated as they are, so the car name keeps its spaces
                    // and the float price prints in its Java form, e.g. &price=125000.0.
                    intent.putExtra("baseURL", baseURL);
                    intent.putExtra("useHashConnectParams", false);
                    intent.putExtra("defaultTitle", "贷款购车");
                    intent.putExtra("showProgress", true);
                    intent.putExtra("hideRightButton", false);
                    // Started through the activity directly, while the inquiry and test-drive
                    // clicks use the presenter's startActivity.
                    getActivity().startActivity(intent);
                }
            });
        } // 是否展示计算购车
        else if (mcbdCarEntity != null) {
            // Buy-calc is reached only when loan is off and an mcbd entity exists.
            view.getLoanActionView().setVisibility(View.GONE);
            view.getBuyCalcActionView().setVisibility(View.VISIBLE);
            view.getBuyCalcActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // This event name is passed as is, without Utils.buildEventName as the other
                    // clicks use.
                    StatisticsUtil.onEvent(getActivity(), "车型页-点击购车计算");
                    StatisticsUserBehaviorUtils.onEvent(getStatNameProvider(), "点击购车计算");

                    // 车详情页地址
                    String uri = "http://car.nav.example/car/view?" +
                            "serialId=" + mcbdCarEntity.getCallalinSerialId() +
                            "&carId=" + mcbdCarEntity.getCallalinCarId();

                    // Hands off to Utils.clickToBundled with the install prompt, the icon and the
                    // detail uri built from the mcbd serial and car ids. The title is the mcbd
                    // serial name followed by the calculation label.
                    Utils.clickToBundled(getActivity(), getStatNameProvider(), "moon403", "计算全款、贷款费用，\n需安装买车宝典，是否安装？", R.drawable.bitauto__moon_config_calc, uri, mcbdCarEntity.getCallalinSerialName() + "购车计算");
                }
            });
        } else {
            // With neither loan nor mcbd data, both views are hidden, which later lets test drive
            // show.
            view.getLoanActionView().setVisibility(View.GONE);
            view.getBuyCalcActionView().setVisibility(View.GONE);
        }

        /**
         * 点击约试驾
         */
        view.getTestDriveActionView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("车型-点击约试价"));
                // Also reports a car click with the brand, serial and car ids before the inquiry
                // event.
                StatisticsUtil.carClick(serialEntity.getBsID(), serialEntity.getCsID(), carEntity.getCarID());
                StatisticsUserBehaviorUtils.onEventClickInquiry(getStatNameProvider(), "点击免费试驾", OrderType.TEST_DRIVE, serialEntity.getCsID(), carEntity.getCarID());

                //点击约试驾
                Intent intent = InquiryActivity.newIntent(getActivity(),
                        OrderType.TEST_DRIVE,
                        serialEntity.getCsID(),
                        carEntity.getCarID(),
                        false,
                        OrderEntrance.CarType_DealerList_Item);
                // Same inquiry screen as the price button, but for a test drive and with the
                // CarType_DealerList_Item entrance.
                startActivity(intent);

            }
        });

        /**
         * 屏蔽入口
         */
        ShowAdvancedFunctionBean showAdvancedFunctionBean = model.getShowAdvancedFunctionBean();
        // A null config leaves loan and buy-calc as set above. Only a config whose isShowBundled
        // is false hides both.
        if(showAdvancedFunctionBean != null){
            if (!showAdvancedFunctionBean.isShowBundled()) {
                view.getLoanActionView().setVisibility(View.GONE);
                view.getBuyCalcActionView().setVisibility(View.GONE);
            }
        }

        // Test drive takes the slot that loan and buy-calc free. With showLoanCalc false and no
        // mcbd entity it becomes VISIBLE, and with showLoanCalc true and bundled allowed it
        // becomes GONE. This must run after the config step, which can hide both.
        view.getTestDriveActionView().setVisibility((view.getLoanActionView().getVisibility() == View.GONE && view.getBuyCalcActionView().getVisibility() == View.GONE) ? View.VISIBLE : View.GONE);

    }

    /**
     * Submits a single GET_PRICE_DIAL order for this dealer through the clue lifecycle, then
     * requests a call to the dealer's 400 number tagged with the dealer id.
     */
    public void submitClue(final DealerEntity dealerEntity,final SerialEntity serialEntity,final CarEntity carEntity) {
        OrderType orderType = OrderType.GET_PRICE_DIAL;
        ClueSubmitLifeCycleUtils.submit(orderType, new ClueSubmitLifeCycle() {
            @Override
            public boolean prepare() {
                // No precondition is checked here, so prepare always lets the submit go on.
                return true;
            }

            @Override
            public void preSubmit() {

            }

            @Override
            public List<Order> buildOrders(String orderId) {

                OrderSendStatus sendStatus = OrderSendStatus.NEED_SEND;
                // The order is marked NOT_SEND when the stored user lacks a name or phone, and
                // NEED_SEND otherwise. The enum's ordinal is what gets stored.
                if (UserDnaInfoPrefs.from().noneUserNamOrPhone()) {
                    sendStatus = OrderSendStatus.NOT_SEND;
                }
                List<Order> orderList = new ArrayList<Order>();
                Order order = new Order();
                order.setSubmitPoint(OrderType.GET_PRICE_DIAL.getId());
                // The dealer id and current city id are parsed as ints, so a non-numeric value
                // throws NumberFormatException from here.
                order.setDealerId(Integer.parseInt(dealerEntity.getDealerId()));
                order.setLocationId(Integer.parseInt(BitAutoAreaManager.getInstance().getCurrentCity().getId()));
                order.setMobile(UserDnaInfoPrefs.from().getMobile());
                order.setUserName(UserDnaInfoPrefs.from().getUserName());
                order.setCarId(carEntity.getCarID());
                // The serial id comes from the car entity here, not from serialEntity.
                order.setSerialId(carEntity.getCsID());
                order.setPageUrl("");
                order.setRecommend(false);
                order.setOrderId(orderId);
                order.setDefaultChecked(true);
                order.setNearbyCity(false);
                order.setSendStatus(sendStatus.ordinal());
                // Tags the order with the same CarType_DealerList entrance as the inquiry button.
                OrderSubmitManager.addOrderEntranceInfo(order, OrderEntrance.CarType_DealerList);
                orderList.add(order);

                // Cleared before adding so the dealer list matches the single order built above.
                submitDealerList.clear();
                Dealer dealer = new Dealer();
                // Fills the Dealer from the dealer entity through OrderSubmitManager. Then city,
                // car, serial, order id and send status are set to match the order.
                OrderSubmitManager.dealerToDealer(dealer, dealerEntity);
                dealer.cityId = BitAutoAreaManager.getInstance().getCurrentCity().getId();
                dealer.cityName = BitAutoAreaManager.getInstance().getCurrentCity().getName();
                dealer.carId = carEntity.getCarID();
                dealer.serialId = carEntity.getCsID();
                dealer.orderId = orderId;
                dealer.sendStatus = sendStatus.ordinal();
                submitDealerList.add(dealer);

                return orderList;
            }

            @Override
            public List<Dealer> getDealerList() {
                // Returns the shared list that buildOrders fills, so its contents reflect the last
                // buildOrders run.
                return submitDealerList;
            }

            @Override
            public void submitSuccess(OrderType orderType, String orderId, List<Order> orderList, float latitude) {

            }

            @Override
            public void submitFailure() {

            }

            @Override
            public void addToHistory() {
                // History is recorded for the serial, not for the specific car.
                new OrderController().addToHistory(serialEntity);
            }

            @Override
            public void finish() {

            }

        });
        // The request carries the dealer's 400 number, a page label and the dealer id.
        PhoneCallRequest request = new PhoneCallRequest(dealerEntity.getTel400(), "CALL_PHONE_APP_ID",
                "车型-经销商列表",
                dealerEntity.getDealerId());
        CallPhoneManager.getInstance().callPhone(request);
    }

}
