/*
 * Backs the dealer list for one car with a price cut. Each row shows prices, the dealer name with
 * an optional type prefix and the address, and has a button that opens GetRealPriceSingleActivity
 * for that dealer. A dial button appears only when the remote flag is on and the dealer has a
 * phone. Dialing runs commit, which confirms with the user, builds one order through buildOrders,
 * and saves it and its dealer through postDataToDb before the call is placed. carId and csId come
 * from the setters and stay 0 until set; they feed every order built here.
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
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;
import cn.callalin.android.wuhan.utils.NetworkUtils;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.bitauto.GetRealPriceSingleActivity;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.api.BitAutoApiUrl;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.data.CutPriceDealersResultEntity;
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

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CutPriceDealersAdapter extends BaseListAdapter<CutPriceDealersResultEntity> {

    UserInfoPrefs userInfoPrefs;
    private int carId;
    private int csId;
    /**
     * Shared between buildOrders, which refills it, and postDataToDb, which writes it. buildOrders
     * must therefore run first.
     */
    private List<Dealer> submitDealerList = new ArrayList<Dealer>();

    public CutPriceDealersAdapter(Context context) {
        super(context);
        // Holds the user's saved name and mobile, which decide whether an order is sent and fill
        // its fields.
        userInfoPrefs = new UserInfoPrefs(context);
    }

    static class ViewHolder {
        TextView tvPrice;
        TextView tvCutPrice;
        TextView tvGuidePrice;
        TextView tvDealerName;
        TextView tvDealerAddress;
        LinearLayout llXunDiJia;

        View vTop;
        LinearLayout llDial;
        View vBottomDivider;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto_cut_price_dealers_list_item, null);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.tvCutPrice = (TextView) convertView.findViewById(R.id.tvCutPrice);
            holder.tvGuidePrice = (TextView) convertView.findViewById(R.id.tvGuidePrice);
            holder.tvDealerName = (TextView) convertView.findViewById(R.id.tvDealerName);
            holder.tvDealerAddress = (TextView) convertView.findViewById(R.id.tvDealerAddress);
            holder.llXunDiJia = (LinearLayout) convertView.findViewById(R.id.llXunDiJia);
            holder.vTop = convertView.findViewById(R.id.vTop);
            holder.llDial = (LinearLayout) convertView.findViewById(R.id.llDial);
            holder.vBottomDivider = convertView.findViewById(R.id.vBottomDivider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The top spacer is hidden only for the first row, so spacing shows between rows but not
        // above the list.
        if (position > 0) {
            holder.vTop.setVisibility(View.VISIBLE);
        } else {
            holder.vTop.setVisibility(View.GONE);
        }

        final CutPriceDealersResultEntity item = getItem(position);
        holder.tvPrice.setText(Utils.formatPrice(item.getSalePrice(), 0f));
        String cutPrice = Utils.formatPrice(item.getDepreciatePrice(), 0f);
        // Both views are hidden when the formatted cut is the no-data text. Visibility is reset on
        // every bind because rows are recycled.
        if ("暂无数据".equals(cutPrice)) {
            holder.tvCutPrice.setVisibility(View.GONE);
            holder.tvGuidePrice.setVisibility(View.GONE);
        } else {
            holder.tvCutPrice.setVisibility(View.VISIBLE);
            holder.tvGuidePrice.setVisibility(View.VISIBLE);
            holder.tvCutPrice.setText(cutPrice);
            holder.tvGuidePrice.setText(Utils.formatPrice(item.getReferPrice(), 0f));
            holder.tvGuidePrice.getPaint().setStrikeThruText(true);
        }
        // A type prefix appears only when the type is non-empty. For example, type "4S" and name
        // "X" give "[4S]X", while a null or empty type gives "X".
        holder.tvDealerName.setText((TextUtils.isEmpty(item.getDealerType()) ? ""
                : "[" + item.getDealerType() + "]") + item.getDealerName());
        holder.tvDealerAddress.setText(item.getDealerAddress());

        holder.llXunDiJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                StatisticsUtil.onEvent(getContext(), Utils.buildEventName("降价列表-点击询底价"));

                Intent intent = new Intent(getContext(), GetRealPriceSingleActivity.class);
                // The dealer entity goes to the next screen with the cut-price list as the order
                // source.
                intent.putExtra("cutPriceResult", item);
                intent.putExtra("orderEntrance", OrderEntrance.CutPriceList);
                getContext().startActivity(intent);
            }
        });
        // 显示400电话按钮
        if (RemoteConfigUtil.getBooleanValue("show_yiche_400phone", false) && !TextUtils.isEmpty(item.getDealerTel())) {
            // The remote flag defaults to false when absent. The button and its divider are shown
            // or hidden together.
            holder.llDial.setVisibility(View.VISIBLE);
            holder.vBottomDivider.setVisibility(View.VISIBLE);
            holder.llDial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.onEvent(getContext(), Utils.buildEventName("降价列表-点击400电话"));
                    commit(item);
                }
            });
        } else {
            holder.llDial.setVisibility(View.GONE);
            holder.vBottomDivider.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Builds a list holding one order for the dial submit point. It clears submitDealerList and
     * fills it with the matching dealer, so only the current dealer is saved next.
     */
    final List<Order> buildOrders(CutPriceDealersResultEntity item, OrderSendStatus sendStatus) {
        // A UUID with dashes removed gives a 32-character id, shared by the order and the dealer
        // record so the two can be matched.
        String orderId = UUID.randomUUID().toString().replaceAll("-", "");
        List<Order> orders = new ArrayList<Order>();
        Order order = new Order();
        order.setSubmitPoint(OrderType.GET_PRICE_DIAL.getId());
        order.setDealerId(item.getDealerId());
        // The current city id must be a numeric string; parseInt throws otherwise, and nothing in
        // this method catches it.
        order.setLocationId(Integer.parseInt(BitAutoAreaManager.getInstance().getCurrentCity().getId()));
        order.setMobile(userInfoPrefs.bitAutoMobile().get());
        order.setUserName(userInfoPrefs.bitAutoUserName().get());
        // Car and serial ids come from the adapter fields, not the entity. The dealer record below
        // takes them from the entity instead.
        order.setCarId(carId);
        order.setSerialId(csId);
        LogUtils.d("jin", "2、carId:"+carId+",csId:"+csId);
        // The page URL is the recommended-dealers address for this city and car id.
        BitAutoApiUrl url = new BitAutoApiUrl("recommend_dealers_carid");
        url.addParam("cityId", "" + order.getLocationId());
        url.addParam("carid", "" + order.getCarId());
        order.setPageUrl(url.toString()); // 推荐地址
        order.setRecommend(false);
        order.setOrderId(orderId);
        order.setDefaultChecked(true);
        order.setNearbyCity(false);
        // The status is stored as the enum ordinal, so the enum's constant order matters to stored
        // rows.
        order.setSendStatus(sendStatus.ordinal());
        
        // 添加来源信息
        OrderSubmitManager.addOrderEntranceInfo(order, OrderEntrance.CutPriceList);
        
        orders.add(order);
        
        submitDealerList.clear();
        Dealer selectDealer = new Dealer();
        // OrderSubmitManager copies the entity into the dealer. City, car, serial, order id and
        // status are then set here to match the order.
        OrderSubmitManager.dealerToDealer2(selectDealer, item);
        selectDealer.cityId = BitAutoAreaManager.getInstance().getCurrentCity().getId();
        selectDealer.cityName =  BitAutoAreaManager.getInstance().getCurrentCity().getName();
        selectDealer.carId = item.getCarId();
        selectDealer.serialId = item.getSerialId();
        selectDealer.orderId = orderId;
        selectDealer.sendStatus = sendStatus.ordinal();
        submitDealerList.add(selectDealer);
        
        return orders;
    }

    /**
     * Orders are saved first, then dealers, and then the submit manager starts. Any exception is
     * caught and dropped, so commit still goes on to place the call.
     */
    void postDataToDb(List<Order> orders) {
        try {
            // 将订单数据放到数据库中
            BitAutoDB.getInstance().addOrderList(orders);
            BitAutoDB.getInstance().addDealerList(submitDealerList);
            OrderSubmitManager.getInstance().beginSubmit();
        } catch (Exception e) {
            
        }
    }

    /***
     * 通过拨打电话提交询底价
     *
     */
    final void commit(final CutPriceDealersResultEntity item) {
        // Without a current city no order can be built, so the user is asked to pick one and
        // nothing else happens.
        if (BitAutoAreaManager.getInstance().getCurrentCity() == null) {
            Toast.makeText(CallalinConfig.getContext(),
                    CallalinConfig.getContext().getString(R.string.qing_xuan_ze_cheng_shi), Toast.LENGTH_SHORT).show();
            return;
        }
        
        // The dialog is built on the current activity from CallalinConfig, not on the adapter's
        // context. The negative button carries the confirm action and the positive one only
        // closes.
        AlertDialog alertDialog = new AlertDialog.Builder(CallalinConfig.getCurrentActivity())
                .setTitle("系统提示")
                .setMessage("确定拔打电话？")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A missing name or mobile still saves the order, marked NOT_SEND.
                        if (TextUtils.isEmpty(userInfoPrefs.bitAutoUserName().get())
                                || TextUtils.isEmpty(userInfoPrefs.bitAutoMobile().get())) {
                            
                            // 姓名或手机号为空时，存入数据库，状态为不发送
                            
                            List<Order> orders = buildOrders(item, OrderSendStatus.NOT_SEND);
                            postDataToDb(orders);

                        } else {
                            
                            // 存入数据库，状态为需要发送
                            
                            if (NetworkUtils.isNetworkAvailable(CallalinConfig.getCurrentActivity())) {
                                // 有网
                                StatisticsUtil.onEvent(CallalinConfig.getCurrentActivity(), "线索提交时网络状况-正常");
                            } else {
                                // 无网
                                StatisticsUtil.onEvent(CallalinConfig.getCurrentActivity(), "线索提交时网络状况-异常");
                            }
                            
                            // With both name and mobile present, the order is saved as NEED_SEND.
                            // The network state is only logged as an event and does not change the
                            // status.
                            List<Order> orders = buildOrders(item, OrderSendStatus.NEED_SEND);
                            postDataToDb(orders);
                        }
                        
                        // 提交完成记录后直接进行打电话
                        PhoneCallRequest detail = new PhoneCallRequest(item.getDealerTel(), "YOUR_PHONE_CALL_GROUP_ID", "降价列表",
                                String.valueOf(item.getDealerId()));
                        // The call is placed on both branches after saving, with the dealer's
                        // phone, a group id, a source label and the dealer id.
                        CallPhoneManager.getInstance().callPhone(detail);
                    }
                })
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        alertDialog.show();
    }

    public int getCarId() {
        return carId;
    }

    /**
     * Must be set before a dial. It is used as the order's car id and in its recommendation URL.
     */
    public void setCarId(int carId) {
        this.carId = carId;
    }

    public int getCsId() {
        return csId;
    }

    /**
     * Must be set before a dial. It becomes the order's serial id.
     */
    public void setCsId(int csId) {
        this.csId = csId;
    }

}
