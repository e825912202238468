/*
 * Binds a dealer list for one car model into two kinds of rows: dealer rows with prices and action
 * buttons, and marker rows drawn as a nearby-dealers header. The caller supplies the serial and
 * car through the setters; they are passed to the price-inquiry screen and read when orders are
 * built. Tapping the dial button runs commit, which checks for a chosen city and asks for
 * confirmation. On confirm, buildOrders creates one order plus a matching dealer record sharing an
 * id, postDataToDb stores both and starts submission, and the call is placed. submitDealerList
 * carries the dealer record from buildOrders to postDataToDb.
 */
package cn.callalin.bitauto.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;
import cn.callalin.android.wuhan.utils.NetworkUtils;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.bitauto.GetRealPriceSingle2Activity;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.api.BitAutoApiUrl;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.entity.Dealer;
import cn.callalin.bitauto.entity.Order;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderSendStatus;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DealersAdapter2 extends BaseListAdapter<DealerEntity> {

    /**
     * Marker address values: a DealerEntity whose address equals either string is drawn as a
     * surround row rather than a dealer row.
     */
    public static final String VIEW_TYPE_SURROUND_LITTLE_STR = "vTopSurround";
    public static final String VIEW_TYPE_SURROUND_NONE_STR = "llNoDealerHeader";
    /**
     * View type ids must stay within 0 to getViewTypeCount() minus 1, which is why
     * getViewTypeCount returns 2.
     */
    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_SURROUND = 1;

    /**
     * Holders of the row bound most recently; reassigned on every getView call, so they are only
     * meaningful inside that call.
     */
    private ViewHolder holder;
    private ViewHolderSurround holderSurround;
    SerialEntity serialEntity;
    CarEntity carEntity;
    /**
     * Filled by buildOrders with exactly one dealer record and read by postDataToDb, so the two
     * must run in that order for the same tap.
     */
    private List<Dealer> submitDealerList = new ArrayList<>();

    UserInfoPrefs userInfoPrefs;

    /**
     * Stored user name and mobile are read through userInfoPrefs when the dial confirmation runs,
     * not at construction.
     */
    public DealersAdapter2(Context context) {
        super(context);
        userInfoPrefs = new UserInfoPrefs(context);
    }

    public void setSerialEntity(SerialEntity serialEntity) {
        this.serialEntity = serialEntity;
    }

    public void setCarEntity(CarEntity carEntity) {
        this.carEntity = carEntity;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The choice rests on address text only: an address equal to either marker string gives a
        // surround row, any other address a dealer row, and a null address throws here.
        DealerEntity dealerEntity = getItem(position);
        return (dealerEntity.getAddress().equals(VIEW_TYPE_SURROUND_LITTLE_STR)
                || dealerEntity.getAddress().equals(VIEW_TYPE_SURROUND_NONE_STR)
                ? VIEW_TYPE_SURROUND : VIEW_TYPE_ITEM);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_ITEM:
                // The list only hands back a recycled view of the same view type, so the tag cast
                // to ViewHolder matches.
                if (convertView == null) {
                    // Inflated with a null parent, so layout params on the row layout's root are
                    // not applied.
                    convertView = LayoutInflater.from(getContext()).inflate(
                            R.layout.bitauto_get_real_price_list_item_2, null);
                    holder = new ViewHolder();
                    holder.dealerTypeTv = (TextView) convertView.findViewById(R.id.dealerTypeTv);
                    holder.dealerNameTv = (TextView) convertView.findViewById(R.id.dealerNameTv);
                    holder.newCarPriceTv = (TextView) convertView.findViewById(R.id.newCarPriceTv);
                    holder.tvGuidePrice = (TextView) convertView.findViewById(R.id.tvGuidePrice);
                    holder.tvSaleRange = (TextView) convertView.findViewById(R.id.tvSaleRange);
                    holder.dealerAddressTv = (TextView) convertView.findViewById(R.id.dealerAddressTv);
                    holder.llDial = (LinearLayout) convertView.findViewById(R.id.llDial);
                    holder.llXunDiJia = (LinearLayout) convertView.findViewById(R.id.llXunDiJia);
                    holder.llYueShiJia = (LinearLayout) convertView.findViewById(R.id.llYueShiJia);
                    holder.vBottomBlank = convertView.findViewById(R.id.vBottomBlank);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                final DealerEntity item = getItem(position);
                //经销商类型
                holder.dealerTypeTv.setText(item.getBizMode().replace("店", "").replace("经销商", "").toUpperCase());
                holder.dealerNameTv.setText(item.getDealerShortName());
                // The promotion price wins when present, otherwise the vendor price is shown;
                // either is parsed as a decimal and rounded half-up to two places, e.g. "12.345"
                // shows as 12.35, and a non-numeric string throws NumberFormatException.
                if (TextUtils.isEmpty(item.getPromotePrice())) {
                    BigDecimal decimal = new BigDecimal(item.getVendorPrice()).setScale(2, RoundingMode.HALF_UP);
                    holder.newCarPriceTv.setText("" + decimal);
                } else {
                    BigDecimal decimal = new BigDecimal(item.getPromotePrice()).setScale(2, RoundingMode.HALF_UP);
                    holder.newCarPriceTv.setText("" + decimal);
                }
                // The struck-through vendor price appears only when a promotion price exists and
                // its text differs from the vendor price text, so "15.00" against "15" still
                // counts as different and is shown.
                if (!item.getVendorPrice().equalsIgnoreCase(item.getPromotePrice())
                        && !TextUtils.isEmpty(item.getPromotePrice())) {
                    holder.tvGuidePrice.setVisibility(View.VISIBLE);
                    BigDecimal decimal = new BigDecimal(item.getVendorPrice()).setScale(2, RoundingMode.HALF_UP);
                    //厂商指导价
                    holder.tvGuidePrice.setText("" + decimal);
                    //购买降幅，中划线
                    holder.tvGuidePrice.getPaint().setStrikeThruText(true);
                } else {
                    // Hidden explicitly because a recycled row may still show a previous dealer's
                    // guide price.
                    holder.tvGuidePrice.setVisibility(View.GONE);
                }
                holder.tvSaleRange.setText("售" + item.getSaleRange());
                if (!TextUtils.isEmpty(item.getAddress())) {
                    // The address is shown as plain text.
                    holder.dealerAddressTv.setText(item.getAddress());
                } else {
                    holder.dealerAddressTv.setText("");
                }
                // The dial button appears only when the remote flag is on (default off) and the
                // dealer has a 400 number; a tap logs an event and runs commit.
                if (RemoteConfigUtil.getBooleanValue("show_yiche_400phone", false) && !TextUtils.isEmpty(item.getTel400())) {
                    holder.llDial.setVisibility(View.VISIBLE);
                    holder.llDial.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StatisticsUtil.onEvent(getContext(), Utils.buildEventName("车型-点击400电话"));
                            commit(item);
                        }
                    });
                } else {
                    holder.llDial.setVisibility(View.GONE);
                }
                // Listeners are set on every bind because rows are recycled, and each captures
                // this row's item; the two buttons open the same screen and differ only in the
                // order type extra.
                holder.llXunDiJia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtil.onEvent(getContext(), Utils.buildEventName("车型-点击询底价"));
                        Intent intent = new Intent(getContext(), GetRealPriceSingle2Activity.class);
                        // serialEntity and carEntity are read at tap time, so they reflect the
                        // latest setter calls and are null if the setters never ran.
                        intent.putExtra("serial", serialEntity);
                        intent.putExtra("car", carEntity);
                        intent.putExtra("dealer", item);
                        intent.putExtra("orderType", OrderType.GET_PRICE.getId());
                        intent.putExtra("orderEntrance", OrderEntrance.CarType_DealerList);
                        getContext().startActivity(intent);
                    }
                });
                holder.llYueShiJia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtil.onEvent(getContext(), Utils.buildEventName("车型-点击约试驾"));
                        Intent intent = new Intent(getContext(), GetRealPriceSingle2Activity.class);
                        intent.putExtra("serial", serialEntity);
                        intent.putExtra("car", carEntity);
                        intent.putExtra("dealer", item);
                        intent.putExtra("orderType", OrderType.TEST_DRIVE.getId());
                        intent.putExtra("orderEntrance", OrderEntrance.CarType_DealerList);
                        getContext().startActivity(intent);
                    }
                });

                // Per-item flag, set both ways because of view recycling.
                if (item.isHideBlankView()) {
                    holder.vBottomBlank.setVisibility(View.GONE);
                } else {
                    holder.vBottomBlank.setVisibility(View.VISIBLE);
                }
                break;
            case VIEW_TYPE_SURROUND:
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(
                            R.layout.bitauto_get_real_price_list_item_3, null);
                    holderSurround = new ViewHolderSurround();
                    holderSurround.tvSurround = (TextView) convertView.findViewById(R.id.vTopSurround);
                    holderSurround.llSurround = (LinearLayout) convertView.findViewById(R.id.llNoDealerHeader);
                    convertView.setTag(holderSurround);
                } else {
                    holderSurround = (ViewHolderSurround) convertView.getTag();
                }
                //设置周边推荐切换显示
                if (getItemViewType(0) == VIEW_TYPE_SURROUND) {
                    holderSurround.llSurround.setVisibility(View.VISIBLE);
                    holderSurround.tvSurround.setVisibility(View.GONE);
                } else {
                    holderSurround.llSurround.setVisibility(View.GONE);
                    holderSurround.tvSurround.setVisibility(View.VISIBLE);
                }
                break;
        }
        return convertView;
    }

    /**
     * Views of a surround row, of which getView shows exactly one.
     */
    static final class ViewHolderSurround {

        LinearLayout llSurround;
        TextView tvSurround;
    }

    /**
     * Cached child views of a dealer row, stored in the row's tag.
     */
    static final class ViewHolder {

        View vBottomBlank;

        TextView dealerTypeTv;

        TextView dealerNameTv;

        TextView newCarPriceTv;

        //厂商指导价
        TextView tvGuidePrice;

        TextView tvSaleRange;

        TextView dealerAddressTv;

        LinearLayout llDial;

        LinearLayout llXunDiJia;

        LinearLayout llYueShiJia;
    }

    /**
     * Without a current city it only shows a toast, since buildOrders needs the city id and name.
     * Otherwise it asks for confirmation: the negative button carries the confirm label and does
     * all the work, while the positive button carries the cancel label and does nothing.
     */
    final void commit(final DealerEntity dealerEntity) {
        if (BitAutoAreaManager.getInstance().getCurrentCity() == null) {
            Toast.makeText(CallalinConfig.getContext(), R.string.qing_xuan_ze_cheng_shi, Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(CallalinConfig.getCurrentActivity()).
                setTitle("系统提示").
                setMessage("确定拔打电话？").
                setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<Order> orders = null;
                        // With both user name and mobile stored, the orders are marked NEED_SEND;
                        // with either missing they are saved as NOT_SEND. Either way they are
                        // stored and the call follows.
                        if (!TextUtils.isEmpty(userInfoPrefs.bitAutoUserName().get())
                                && !TextUtils.isEmpty(userInfoPrefs.bitAutoMobile().get())) {

                            // Network state is only logged for statistics; storing the order and
                            // placing the call go ahead even when offline.
                            if (NetworkUtils.isNetworkAvailable(CallalinConfig.getCurrentActivity())) {
                                StatisticsUtil.onEvent(CallalinConfig.getCurrentActivity(),
                                        "线索提交时网络状况-正常");
                            } else {
                                StatisticsUtil.onEvent(CallalinConfig.getCurrentActivity(),
                                        "线索提交时网络状况-异常");
                            }
                            //如果有用户信息，提交订单
                            orders = buildOrders(dealerEntity, OrderSendStatus.NEED_SEND);
                            postDataToDb(orders);
                        } else {
                            //如果无用户信息，只保存订单信息
                            orders = buildOrders(dealerEntity, OrderSendStatus.NOT_SEND);
                            postDataToDb(orders);
                        }
                        // Placed after the orders are stored, using the dealer's 400 number and
                        // dealer id.
                        PhoneCallRequest callRequest = new PhoneCallRequest(dealerEntity.getTel400(),
                                "PHONE_CALL_APP_ID_PLACEHOLDER", "车型-经销商列表",
                                String.valueOf(dealerEntity.getDealerId()));
                        CallPhoneManager.getInstance().callPhone(callRequest);
                    }
                }).
                setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
    }

    /**
     * Builds one GET_PRICE_DIAL order and refills submitDealerList with one matching Dealer; both
     * share a 32-character hex id made from a random UUID with its dashes removed. Requires a
     * current city and carEntity, and the dealer id and city id must parse as integers or
     * NumberFormatException is thrown.
     */
    final List<Order> buildOrders(DealerEntity dealerEntity, OrderSendStatus orderSendStatus) {
        //同一次提交装入相同的orderid
        String orderId = UUID.randomUUID().toString().replaceAll("-", "");
        List<Order> orders = new ArrayList<Order>();
        Order order = new Order();
        order.setSubmitPoint(OrderType.GET_PRICE_DIAL.getId());
        order.setDealerId(Integer.parseInt(dealerEntity.getDealerId()));
        order.setLocationId(Integer.parseInt(BitAutoAreaManager.getInstance().getCurrentCity().getId()));
        order.setMobile(userInfoPrefs.bitAutoMobile().get());
        order.setUserName(userInfoPrefs.bitAutoUserName().get());
        order.setCarId(carEntity.getCarID());
        order.setSerialId(carEntity.getCsID());
        // The page URL records the recommended-dealers query for this city and car, built from the
        // ids just set on the order.
        BitAutoApiUrl bitAutoApiUrl = new BitAutoApiUrl("recommend_dealers_carid");
        bitAutoApiUrl.addParam("cityId", "" + (order.getLocationId()));
        bitAutoApiUrl.addParam("carid", "" + (order.getCarId()));
        order.setPageUrl(bitAutoApiUrl.toString());
        order.setRecommend(false);
        order.setOrderId(orderId);
        // Copied before the entity's own flags are forced to true further down, so the order keeps
        // the value the dealer had when tapped.
        if (dealerEntity.isDefaultChecked()) {
            order.setDefaultChecked(true);
        } else {
            order.setDefaultChecked(false);
        }
        order.setNearbyCity(false);
        // Status is stored as the enum ordinal, so reordering the OrderSendStatus constants would
        // change the meaning of saved rows.
        order.setSendStatus(orderSendStatus.ordinal());
        OrderSubmitManager.addOrderEntranceInfo(order, OrderEntrance.CarType_DealerList);

        orders.add(order);


        //准备dealer信息入库
        submitDealerList.clear();
        Dealer dealer = new Dealer();
        // Marks the bound item itself as checked before copying it, so the change also stays on
        // the adapter's data.
        dealerEntity.setDefaultChecked(true);
        dealerEntity.setChecked(true);
        OrderSubmitManager.dealerToDealer(dealer, dealerEntity);
        dealer.cityId = BitAutoAreaManager.getInstance().getCurrentCity().getId();
        //填上cityname
        dealer.cityName = BitAutoAreaManager.getInstance().getCurrentCity().getName();
        dealer.carId = carEntity.getCarID();
        dealer.serialId = carEntity.getCsID();
        dealer.orderId = orderId;
        dealer.sendStatus = orderSendStatus.ordinal();
        submitDealerList.add(dealer);

        return orders;
    }

    /**
     * Stores the orders, then the dealers, and only then starts submission; an exception at any
     * step skips the remaining steps and is not passed on to the caller.
     */
    void postDataToDb(List<Order> orderList) {
        try {
            BitAutoDB.getInstance().addOrderList(orderList);
            BitAutoDB.getInstance().addDealerList(submitDealerList);
            OrderSubmitManager.getInstance().beginSubmit();
        } catch (Exception ex) {
        }
    }
}
