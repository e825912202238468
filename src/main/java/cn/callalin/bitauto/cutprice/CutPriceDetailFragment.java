/*
 * Shows one dealer's price-cut offer for a car and lets the user ask for a quote or phone the
 * dealer. The entity arrives as a Parcelable argument: initExtras stores it, initViews binds the
 * widgets, initListeners wires the inquiry button, and initData fills the widgets and, when a
 * remote switch allows it, wires the dial button. Confirming the dial dialog calls submitClue,
 * which hands a lead-submission callback to ClueSubmitLifeCycleUtils and then starts the phone
 * call. The listeners and initData all dereference the stored entity, so initExtras must have
 * filled it first.
 */
package cn.callalin.bitauto.cutprice;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.clue.InquirySingleDealerActivity;
import cn.callalin.bitauto.clue.submitlifecycle.ClueSubmitLifeCycle;
import cn.callalin.bitauto.clue.submitlifecycle.ClueSubmitLifeCycleUtils;
import cn.callalin.bitauto.controller.OrderController;
import cn.callalin.bitauto.data.CutPriceDealersResultEntity;
import cn.callalin.bitauto.entity.Dealer;
import cn.callalin.bitauto.entity.Order;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderSendStatus;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.alertdialog.BitautoAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CutPriceDetailFragment extends BitautoBaseFragment {
    /**
     * Bundle key shared by newInstance(entity) and initExtras; the two must use the same key or
     * the entity reads back as null.
     */
    public static final String EXTRA_DEALER_DETAIL = "dealer_detail";
    /**
     * Offer being shown, taken from the fragment arguments; it is package-visible and read by both
     * click handlers and initData.
     */
    CutPriceDealersResultEntity cutPriceDealersResultEntity;
    private ImageView coverImageView;
    private TextView carNameTextView;
    private TextView cutPriceInfoTextView;
    private TextView guidePriceTextView;
    private TextView cutPriceTimeInfoTextView;
    private TextView dealerNameTextView;
    private TextView cutPriceTextView;
    private TextView priceTextView;
    private TextView dealerFullNameTextView;
    private TextView dealerAddressTextView;
    private TextView dealerTypeTextView;
    private TextView dialActionView;
    private View inquiryActionView;

    /**
     * Pattern for both ends of the offer period; it is used only by initData on the UI thread.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");

    public CutPriceDetailFragment() {
    }

    /**
     * Wraps the entity in a new Bundle under EXTRA_DEALER_DETAIL so it is restored through the
     * normal fragment-arguments path.
     */
    public static CutPriceDetailFragment newInstance(CutPriceDealersResultEntity entity) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(EXTRA_DEALER_DETAIL, entity);
        return newInstance(arguments);
    }

    public static CutPriceDetailFragment newInstance(Bundle args) {
        CutPriceDetailFragment f = new CutPriceDetailFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    protected void onStartLoading() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__cut_price_detail_fragment;
    }

    @Override
    public void initExtras(Bundle extras) {
        // Yields null when the Bundle has no entity under this key, and later accesses to the
        // entity would then throw.
        cutPriceDealersResultEntity = extras.getParcelable(EXTRA_DEALER_DETAIL);
    }

    @Override
    public void initViews() {
        dealerFullNameTextView = (TextView) findViewById(R.id.dealer_full_name_text_view);
        dealerAddressTextView = (TextView) findViewById(R.id.dealer_address_text_view);
        cutPriceInfoTextView = (TextView) findViewById(R.id.cut_price_info_text_view);
        guidePriceTextView = (TextView) findViewById(R.id.guide_price_text_view);
        cutPriceTimeInfoTextView = (TextView) findViewById(R.id.cut_price_time_info_text_view);
        carNameTextView = (TextView) findViewById(R.id.car_name_text_view);
        dealerNameTextView = (TextView) findViewById(R.id.dealer_name_text_view);
        cutPriceTextView = (TextView) findViewById(R.id.cut_price_text_view);
        priceTextView = (TextView) findViewById(R.id.price_text_view);
        dealerTypeTextView = (TextView) findViewById(R.id.dealer_type_text_view);
        coverImageView = (ImageView) findViewById(R.id.cover_image_view);
        dialActionView = (TextView) findViewById(R.id.dial_action_view);
        // Kept as a plain View because it only needs a click listener, unlike the dial view, whose
        // visibility is switched.
        inquiryActionView = findViewById(R.id.inquiry_action_view);
    }

    @Override
    public void initPresenters() {
    }

    @Override
    public void initListeners() {
        // The same inquiry is logged twice, once as an analytics event and once as a
        // user-behaviour click tagged with the preferential order type, serial id and car id.
        inquiryActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("降价详情-点击询底价"));
                StatisticsUserBehaviorUtils.onEventClickInquiry(CutPriceDetailFragment.this, "点击我要优惠", OrderType.PREFERENTIAL
                        , cutPriceDealersResultEntity.getSerialId(), cutPriceDealersResultEntity.getCarId());
                // Copies the offer into a fresh Dealer so the single-dealer inquiry screen gets
                // one prefilled dealer with the same serial and car ids.
                Dealer dealer = new Dealer();
                OrderSubmitManager.dealerToDealer2(dealer, cutPriceDealersResultEntity);
                getContext().startActivity(InquirySingleDealerActivity.newIntent(getContext(), OrderType.PREFERENTIAL,
                        cutPriceDealersResultEntity.getSerialId(), cutPriceDealersResultEntity.getCarId(),
                        dealer, false, OrderEntrance.CutPriceDetail));
            }
        });
    }

    @Override
    public void initData() {
        ImageUtils.getImageLoader()
                .displayImage(cutPriceDealersResultEntity.getCarImage(), coverImageView, Constant.displayImageOptions);
        // Title is show name, year with the 款 suffix, then trim name, separated by spaces.
        carNameTextView.setText(cutPriceDealersResultEntity.getCsShowName() + " "
                + cutPriceDealersResultEntity.getCarYear() + "款 "
                + cutPriceDealersResultEntity.getCarName());

        priceTextView.setText(Utils.formatPrice(cutPriceDealersResultEntity.getSalePrice(), 0f));
        // The reduction and the struck-through guide price are shown or hidden together, decided
        // only by whether the formatted reduction equals the text 暂无数据.
        String depreciatePrice = Utils.formatPrice(cutPriceDealersResultEntity.getDepreciatePrice(), 0f);
        if ("暂无数据".equals(depreciatePrice)) {
            cutPriceTextView.setVisibility(View.GONE);
            guidePriceTextView.setVisibility(View.GONE);
        } else {
            cutPriceTextView.setVisibility(View.VISIBLE);
            guidePriceTextView.setVisibility(View.VISIBLE);
            cutPriceTextView.setText("降" + depreciatePrice);
            guidePriceTextView.setText(Utils.formatPrice(cutPriceDealersResultEntity.getReferPrice(), 0f));
            // Setting the strike-through flag on the view's Paint crosses out the guide price so
            // it reads as the old price next to the sale price.
            guidePriceTextView.getPaint().setStrikeThruText(true);
        }

        cutPriceInfoTextView.setText("剩余" + cutPriceDealersResultEntity.getRemainDay() + "天");
        dealerNameTextView.setText(cutPriceDealersResultEntity.getDealerName());
        dealerFullNameTextView.setText(cutPriceDealersResultEntity.getDealerFullName());
        dealerAddressTextView.setText(cutPriceDealersResultEntity.getDealerAddress());
        // Empty or null dealer type hides the label; otherwise it is upper-cased and bracketed, so
        // a type of 4s shows as [4S].
        if (TextUtils.isEmpty(cutPriceDealersResultEntity.getDealerType())) {
            dealerTypeTextView.setVisibility(View.GONE);
        } else {
            dealerTypeTextView.setText("[" + cutPriceDealersResultEntity.getDealerType().toUpperCase() + "]");
        }
        // End of the period is today plus remainDay, not update time plus remainDay; with
        // remainDay 5 the end shows five days after today whatever the update time was.
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.DAY_OF_MONTH, cutPriceDealersResultEntity.getRemainDay());
        // Start is the offer's update time in the same pattern, giving a range like 2024年01月02日 -
        // 2024年01月07日.
        cutPriceTimeInfoTextView.setText(
                simpleDateFormat.format(cutPriceDealersResultEntity.getUpdateTime())
                        + " - " + simpleDateFormat.format(instance.getTime()));

        // The dial button appears only when the remote flag show_yiche_400phone is true (default
        // false) and the dealer phone is non-empty; otherwise it stays hidden and gets no
        // listener.
        if (RemoteConfigUtil.getBooleanValue("show_yiche_400phone", false) && !TextUtils.isEmpty(cutPriceDealersResultEntity.getDealerTel())) {
            dialActionView.setVisibility(View.VISIBLE);
            dialActionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("降价详情-点击400电话"));
                    StatisticsUserBehaviorUtils.onEvent(CutPriceDetailFragment.this, "点击电话");
                    // Dialling needs an explicit confirm; only the positive button reaches
                    // submitClue, and cancel just logs.
                    new BitautoAlertDialog.Builder(getActivity(), "电话系统提示页")
                            .setTitle("系统提示")
                            .setMessage("确定拔打电话？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The cast relies on the dialog built here implementing
                                    // UserBehaviorStatProvider; any other dialog type would throw
                                    // ClassCastException.
                                    StatisticsUserBehaviorUtils.onEvent((UserBehaviorStatProvider) dialog, "拨打电话点击确定");
                                    submitClue(cutPriceDealersResultEntity);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    StatisticsUserBehaviorUtils.onEvent((UserBehaviorStatProvider) dialog, "拨打电话点击取消");
                                }
                            })
                            .create()
                            .show();

                }
            });
        } else {
            dialActionView.setVisibility(View.GONE);
        }
    }

    /**
     * Dealers built by the latest buildOrders call, returned by getDealerList; it is cleared on
     * each build so it holds only the current dealer.
     */
    List<Dealer> submitDealerList = new ArrayList<>();

    /**
     * Registers the call as a dial-type lead and then places the call right away.
     */
    final void submitClue(final CutPriceDealersResultEntity entity) {
        // The callback only supplies data; prepare always allows submission, and the pre-submit,
        // success, failure and finish hooks do nothing.
        ClueSubmitLifeCycleUtils.submit(OrderType.GET_PRICE_DIAL, new ClueSubmitLifeCycle() {
            @Override
            public boolean prepare() {
                return true;
            }

            @Override
            public List<Order> buildOrders(final String orderId) {
                // The order is flagged to send only when both a stored user name and a stored
                // mobile are non-empty; missing either gives NOT_SEND.
                final OrderSendStatus sendStatus;
                if (StringUtils.isNotEmpty(UserDnaInfoPrefs.from().getUserName()) && StringUtils.isNotEmpty(UserDnaInfoPrefs.from().getMobile())
                        ) {
                    sendStatus = OrderSendStatus.NEED_SEND;
                } else {
                    sendStatus = OrderSendStatus.NOT_SEND;
                }
                List<Order> dealerList = new ArrayList<>();
                Order callItem = new Order();
                callItem.setSubmitPoint(OrderType.GET_PRICE_DIAL.getId());
                callItem.setDealerId(entity.getDealerId());
                // The current city id must be a numeric string, or parseInt throws
                // NumberFormatException and no order is built.
                callItem.setLocationId(Integer.parseInt(BitAutoAreaManager.getInstance().getCurrentCity().getId()));
                callItem.setMobile(UserDnaInfoPrefs.from().getMobile());
                callItem.setUserName(UserDnaInfoPrefs.from().getUserName());
                callItem.setCarId(entity.getCarId());
                callItem.setSerialId(entity.getSerialId());
                callItem.setPageUrl("");
                callItem.setRecommend(false);
                callItem.setOrderId(orderId);
                callItem.setDefaultChecked(true);
                callItem.setNearbyCity(false);
                // The status travels as the enum ordinal, so reordering OrderSendStatus constants
                // changes the stored value.
                callItem.setSendStatus(sendStatus.ordinal());

                OrderSubmitManager.addOrderEntranceInfo(callItem, OrderEntrance.CutPriceDetail);
                dealerList.add(callItem);
                // Clearing before adding keeps one entry even when buildOrders runs again for a
                // new order id.
                submitDealerList.clear();
                Dealer dealer = new Dealer();
                OrderSubmitManager.dealerToDealer2(dealer, entity);
                // The Dealer mirrors the Order: same city, car, serial, order id and send status,
                // so the lead and the dealer list agree.
                dealer.cityId = BitAutoAreaManager.getInstance().getCurrentCity().getId();
                dealer.cityName = BitAutoAreaManager.getInstance().getCurrentCity().getName();
                dealer.carId = entity.getCarId();
                dealer.serialId = entity.getSerialId();
                dealer.orderId = orderId;
                dealer.sendStatus = sendStatus.ordinal();
                submitDealerList.add(dealer);
                return dealerList;
            }

            @Override
            public List<Dealer> getDealerList() {
                return submitDealerList;
            }

            @Override
            public void preSubmit() {

            }

            @Override
            public void submitSuccess(OrderType orderType, String orderId, List<Order> dealerList, float useScore) {

            }

            @Override
            public void addToHistory() {
                // Records the viewed offer in local history through a fresh OrderController each
                // time.
                OrderController orderController = new OrderController();
                orderController.addToHistory(entity);
            }

            @Override
            public void submitFailure() {

            }

            @Override
            public void finish() {

            }
        });
        // Built from the dealer phone, a group id, the page label 降价详情 and the dealer id as text.
        PhoneCallRequest params = new PhoneCallRequest(
                entity.getDealerTel(),
                "YOUR_PHONE_CALL_GROUP_ID",
                "降价详情",
                String.valueOf(entity.getDealerId()));
        // Runs right after submit returns, so the call starts whatever the lead submission's
        // outcome.
        CallPhoneManager.getInstance().callPhone(params);
    }

    @Override
    public String getStatName() {
        // Page name under which this screen is reported to statistics.
        return "降价详情页";
    }
}
