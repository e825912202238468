/*
 * Binds each cut-price dealer entry to a list row showing the sale price, an optional price drop
 * with a struck-through reference price, and the dealer name and address. Each row has an inquiry
 * button, plus a dial button when the remote-config flag is on and the dealer has a phone number.
 * Taps on these buttons are logged as statistics events and passed to the listener set through
 * setOnButtonClickListener; the adapter places no orders itself. The static commit method stands
 * apart. It shows a confirm dialog and, on confirmation, submits a dial-type order through the
 * clue submission lifecycle and then requests the phone call.
 */
package cn.callalin.bitauto.cutprice.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.area.BitAutoAreaManager;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 底部的询底价经销商列表
 */
public class BottomDealerAdapter extends BaseListAdapter<CutPriceDealersResultEntity> {
    /**
     * May be null, in which case button taps only log their statistics event and do nothing else.
     */
    OnButtonClickListener onButtonClickListener;
    /**
     * Read once in the constructor, so a remote-config change after construction does not affect
     * an existing adapter.
     */
    private boolean showDial;

    public BottomDealerAdapter(Context context) {
        super(context);
        //是否展示400电话按钮
        showDial = RemoteConfigUtil.getBooleanValue("show_yiche_400phone", false);
    }


    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled. That is why every visibility below is set explicitly in both
        // branches: a reused row would otherwise keep the state of the item it showed before.
        if (contentView == null) {
            holder = new ViewHolder();

            // Inflated with a null parent, so the parent does not apply the root element's layout
            // params.
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__cut_price_dealers_list_item, null);
            holder.priceTextView = (TextView) contentView.findViewById(R.id.price_text_view);
            holder.cutPriceTextView = (TextView) contentView.findViewById(R.id.cut_price_text_view);
            holder.guidePriceTextView = (TextView) contentView.findViewById(R.id.guide_price_text_view);
            holder.dealerNameTextView = (TextView) contentView.findViewById(R.id.dealer_name_text_view);
            holder.dealerAddressTextView = (TextView) contentView.findViewById(R.id.dealer_address_text_view);
            holder.getCutButtonView = contentView.findViewById(R.id.get_cut_button_view);
            holder.dialogButtonView = contentView.findViewById(R.id.dialog_button_view);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        final CutPriceDealersResultEntity item = getItem(position);

        holder.priceTextView.setText(Utils.formatPrice(item.getSalePrice(), 0F));

        String price = Utils.formatPrice(item.getDepreciatePrice(), 0f);
        // The drop is formatted with 0 as fallback. If the formatter yields the no-data text
        // "暂无数据", both the drop and the reference price are hidden instead of showing that text.
        if("暂无数据".equals(price)){
            holder.cutPriceTextView.setVisibility(View.GONE);
            holder.guidePriceTextView.setVisibility(View.GONE);
        } else {
            holder.cutPriceTextView.setVisibility(View.VISIBLE);
            holder.guidePriceTextView.setVisibility(View.VISIBLE);
            holder.cutPriceTextView.setText("降" + price);
            holder.guidePriceTextView.setText(Utils.formatPrice(item.getReferPrice(), 0F));
            // The strike-through flag is set on the TextView's paint and is not cleared anywhere
            // here.
            holder.guidePriceTextView.getPaint().setStrikeThruText(true);// 为价格添加删除线（横线）
        }

        // A dealer type of "4S" with dealer name "N" gives "[4S]N". An empty or null type gives
        // just "N", with no brackets.
        String dealerType = TextUtils.isEmpty(item.getDealerType()) ? "" : "[" + item.getDealerType() + "]";
        holder.dealerNameTextView.setText(dealerType + item.getDealerName());
        holder.dealerAddressTextView.setText(item.getDealerAddress());
        // The listener is rebound on every call, so a recycled row reports the item at its current
        // position, not the item it was first inflated for.
        holder.getCutButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getContext(), Utils.buildEventName("降价列表-点击询底价"));
                if (onButtonClickListener != null) {
                    onButtonClickListener.onInquiryClick(item);
                }
            }
        });

        // Both conditions are required. If either fails, the button is hidden, and its earlier
        // listener stays attached but cannot be tapped while the view is gone.
        if (showDial && StringUtils.isNotEmpty(item.getDealerTel())) { //有400电话显示并打开拨号
            holder.dialogButtonView.setVisibility(View.VISIBLE);
            holder.dialogButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.onEvent(getContext(), Utils.buildEventName("降价列表-点击400电话"));
                    if (onButtonClickListener != null) {
                        onButtonClickListener.onDialClick(item);
                    }
                }
            });
        } else { //没有打开拨号
            holder.dialogButtonView.setVisibility(View.GONE);
        }

        return contentView;
    }

    /**
     * Builds the dialog on CallalinConfig's current activity rather than on an adapter context, so
     * it can be called without an adapter instance. The confirm text "确定" sits in the
     * negative-button slot and the cancel text "取消" sits in the positive slot.
     */
    public static void commit(final CutPriceDealersResultEntity item, UserBehaviorStatProvider userBehaviorStatProvider) {
        // Shared by buildOrders and getDealerList. It is empty until buildOrders runs and refills
        // it.
        final List<Dealer> dealerList = new ArrayList<>();
        new BitautoAlertDialog.Builder(CallalinConfig.getCurrentActivity(), "电话系统提示页")
                .setTitle("系统提示")
                .setMessage("确定拔打电话？")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StatisticsUserBehaviorUtils.onEvent((UserBehaviorStatProvider) dialog, "拨打电话点击确定");

                        ClueSubmitLifeCycleUtils.submit(OrderType.GET_PRICE_DIAL, new ClueSubmitLifeCycle() {
                            @Override
                            public boolean prepare() {
                                // Always returns true, so no precondition check stops the
                                // submission.
                                return true;
                            }

                            @Override
                            public List<Order> buildOrders(String uniqueId) {
                                // The status is NOT_SEND when the stored user has no name or
                                // phone, and NEED_SEND otherwise. Its ordinal is written to both
                                // the order and the dealer so the two records agree.
                                OrderSendStatus orderSendStatus = UserDnaInfoPrefs.from().noneUserNamOrPhone() ? OrderSendStatus.NOT_SEND : OrderSendStatus.NEED_SEND;

                                List<Order> list = new ArrayList<>();
                                Order order = new Order();
                                order.setSubmitPoint(OrderType.GET_PRICE_DIAL.getId());
                                order.setDealerId(item.getDealerId());
                                // Integer.parseInt throws NumberFormatException if the current
                                // city id is not a plain integer string.
                                order.setLocationId(Integer.parseInt(BitAutoAreaManager.getInstance().getCurrentCity().getId()));
                                order.setMobile(UserDnaInfoPrefs.from().getMobile());
                                order.setUserName(UserDnaInfoPrefs.from().getUserName());
                                order.setCarId(item.getCarId());
                                order.setSerialId(item.getSerialId());
                                order.setPageUrl("");
                                order.setRecommend(false);
                                // The same uniqueId is also written to dealer.orderId below, which
                                // links the order to its history dealer.
                                order.setOrderId(uniqueId);
                                order.setDefaultChecked(true);
                                order.setNearbyCity(false);
                                order.setSendStatus(orderSendStatus.ordinal());
                                OrderSubmitManager.addOrderEntranceInfo(order, OrderEntrance.CutPriceList_DealerList);
                                list.add(order);

                                //生成历史通过的dealer
                                dealerList.clear();
                                Dealer dealer = new Dealer();
                                // dealerToDealer2 runs first, and the city, car, serial and order
                                // fields are assigned after it. This order lets the assignments
                                // take precedence over anything the copy set.
                                OrderSubmitManager.dealerToDealer2(dealer, item);
                                dealer.cityId = BitAutoAreaManager.getInstance().getCurrentCity().getId();
                                dealer.cityName = BitAutoAreaManager.getInstance().getCurrentCity().getName();
                                dealer.carId = item.getCarId();
                                dealer.serialId = item.getSerialId();
                                dealer.orderId = uniqueId;
                                dealer.sendStatus = orderSendStatus.ordinal();
                                dealerList.add(dealer);
                                return list;
                            }

                            @Override
                            public List<Dealer> getDealerList() {
                                return dealerList;
                            }

                            @Override
                            public void addToHistory() {
                                // Records the dealer entry through OrderController.
                                new OrderController().addToHistory(item);
                            }

                            @Override
                            public void preSubmit() {
                            }

                            @Override
                            public void submitSuccess(OrderType orderType, String uniqueId, List<Order> orderList, float totalCost) {
                            }

                            @Override
                            public void submitFailure() {

                            }

                            @Override
                            public void finish() {
                            }
                        });

                        // The call is requested right after submit returns, without waiting on the
                        // lifecycle callbacks. The request carries the dealer phone, a source
                        // label and the dealer id as a string.
                        PhoneCallRequest phoneCallRequest = new PhoneCallRequest(item.getDealerTel(), "YOUR_CALL_PHONE_ID", "降价列表", String.valueOf(item.getDealerId()));
                        CallPhoneManager.getInstance().callPhone(phoneCallRequest);
                    }
                })
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only logs the event. No order is built and no call is made.
                        StatisticsUserBehaviorUtils.onEvent((UserBehaviorStatProvider) dialog, "拨打电话点击取消");
                    }
                }).create().show();
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Implemented by the host screen. Both methods receive the dealer entry bound to the tapped
     * row.
     */
    public interface OnButtonClickListener {
        void onDialClick(CutPriceDealersResultEntity entity);
        void onInquiryClick(CutPriceDealersResultEntity entity);
    }

    /**
     * Caches the row's child views in the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    static class ViewHolder {
        TextView priceTextView;
        TextView cutPriceTextView;
        TextView guidePriceTextView;
        TextView dealerNameTextView;
        TextView dealerAddressTextView;
        View getCutButtonView;
        View dialogButtonView;
    }
}
