/*
 * Binds one car model's dealer price rows to list item views, one CarTypePriceResultEntity per
 * row, and wires each row's buttons to dialing, test-drive booking, a floor-price inquiry and a
 * cost-breakdown dialog. getView either inflates the row layout and caches its child views in a
 * ViewHolder stored as the view's tag, or takes the cached holder from a recycled view, then fills
 * it from the item at that position. The setters for serial name, car type id and name, and
 * hideFunctions are read at bind time, so they affect only rows bound after they are called. A
 * phone click records the call through CallPhoneManager, notifies an optional OnCallDealer
 * listener and, when a user name and mobile are stored, saves a by-phone price order and starts
 * order submission.
 */
package com.solvino.qichebaojia.lib.chexingku.chexing.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CarTypePriceResultEntity;
import com.solvino.qichebaojia.lib.chexingku.calculate.HuaFeiBottomAlertDialog;
import com.solvino.qichebaojia.lib.chexingku.view.HuaFeiButton;
import com.solvino.qichebaojia.lib.chexingku.view.HuaFeiListItemLayout;
import com.solvino.qichebaojia.lib.common.area.AreaContext;
import com.solvino.qichebaojia.lib.db.QcbjzjDB;
import com.solvino.qichebaojia.lib.model.Stock;
import com.solvino.qichebaojia.lib.order.Order;
import com.solvino.qichebaojia.lib.order.OrderSubmitManager;
import com.solvino.qichebaojia.lib.order.OrderType;
import com.solvino.qichebaojia.lib.serials.XunDiJiaOrYueShiJiaActivity;
import com.solvino.qichebaojia.lib.serials.askfloorprice.AskAboutFloorPriceActivity;
import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.solvino.qichebaojia.lib.utils.Utils;

public class DealerPriceAdapter extends BaseListAdapter<CarTypePriceResultEntity> {
    /**
     * serialName, cartypeId and cartypeName are not shown in the row; they are passed into each
     * row's cost dialog builder.
     */
    private String serialName;
    private int cartypeId;
    private String cartypeName;
    /**
     * When true, the dealer info block gets a white background, the arrow is hidden, and the cost
     * dialog drops its second-hand and calculator options.
     */
    private boolean hideFunctions;

    public OnCallDealer getOnCallDealer() {
        return onCallDealer;
    }

    public void setOnCallDealer(OnCallDealer onCallDealer) {
        this.onCallDealer = onCallDealer;
    }

    /**
     * Optional; the phone click checks for null and skips the callback when none is set.
     */
    OnCallDealer onCallDealer;
    /**
     * Reassigned at the start of every getView call, either to a new holder or to the recycled
     * view's tag, so it always refers to the row currently being bound.
     */
    private ViewHolder mHolder;
    /**
     * Kept for Utils.dial inside the phone click listener.
     */
    Context mContext;

    public DealerPriceAdapter(Context context) {
        super(context);
        mContext = context;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a fresh view pays for inflation and findViewById; the holder is stored as the
        // view's tag so that later binds of a recycled view reuse it.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bj__cxk_cxing_zongshu_dealer_price_list_item, null, false);
            mHolder = new ViewHolder();
            mHolder.llHasData = (LinearLayout) convertView.findViewById(R.id.llHasData);
            mHolder.rlDealerInfo = (RelativeLayout) convertView.findViewById(R.id.rlDealerInfo);

            mHolder.llNoData = (LinearLayout) convertView.findViewById(R.id.llNoData);

            mHolder.tvCuXiao = (TextView) convertView.findViewById(R.id.tvCuXiao);
            mHolder.dealerTypeTv = (TextView) convertView.findViewById(R.id.dealerTypeTv);
            mHolder.dealerNameTv = (TextView) convertView.findViewById(R.id.dealerNameTv);
            mHolder.newCarPriceTv = (TextView) convertView.findViewById(R.id.newCarPriceTv);
            mHolder.guideCarPriceTv = (TextView) convertView.findViewById(R.id.guideCarPriceTv);
            mHolder.dealerAddressTv = (TextView) convertView.findViewById(R.id.dealerAddressTv);
            mHolder.carStockStatusTv = (TextView) convertView.findViewById(R.id.carStockStatusTv);
            mHolder.carSaleAreaTv = (TextView) convertView.findViewById(R.id.carSaleAreaTv);
            mHolder.carSaleAreaTv2 = (TextView) convertView.findViewById(R.id.carSaleAreaTv2);
            mHolder.phoneNumberLayout = (RelativeLayout) convertView.findViewById(R.id.phoneNumberLayout);
            mHolder.phoneNumberBtn = (TextView) convertView.findViewById(R.id.phoneNumberBtn);
            mHolder.testDriveLayout = (RelativeLayout) convertView.findViewById(R.id.testDriveLayout);
            mHolder.xunDiJiaLayout = (RelativeLayout) convertView.findViewById(R.id.xunDiJiaLayout);
            mHolder.tvMiaohuiTag = (TextView) convertView.findViewById(R.id.tvMiaohuiTag);
            mHolder.tvTwentyFourHoursTag = (TextView) convertView.findViewById(R.id.tvTwentyFourHoursTag);
            // The tag is set only when the view is inflated, so the floor-price click handler's
            // Integer cast always finds a value.
            mHolder.xunDiJiaLayout.setTag(position);
            mHolder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
            mHolder.llHuaFei = (HuaFeiListItemLayout) convertView.findViewById(R.id.llHuaFei);
            mHolder.btnHuaFei = (HuaFeiButton) convertView.findViewById(R.id.btnHuaFei);
            mHolder.tvQuanKuan = (TextView) convertView.findViewById(R.id.tvQuanKuan);
            mHolder.tvDaiKuan = (TextView) convertView.findViewById(R.id.tvDaiKuan);
            mHolder.tvDistance = (TextView) convertView.findViewById(R.id.tvDistance);
            mHolder.vBlankBottom = convertView.findViewById(R.id.vBlankBottom);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        ViewHolder holder = mHolder;
        final CarTypePriceResultEntity item = getItem(position);
        String type = item.getType();
        item.getSaleArea();
        boolean isPromotion = item.getIsPromotion();
        final String phoneNumber = item.getPhoneNumber();
        // The current area code chooses which formatPrice overload renders the guide price below.
        String currAreaCode = AreaContext.getInstance().getCurrAreaCode();

        if (hideFunctions) {
            mHolder.rlDealerInfo.setBackgroundResource(R.color.white);
            mHolder.arrow.setVisibility(View.GONE);
        }
        // Divider items show only the no-data section and skip all other binding.
        if (item.isDivider()) {
            mHolder.llHasData.setVisibility(View.GONE);
            mHolder.llNoData.setVisibility(View.VISIBLE);
        } else {
            mHolder.llHasData.setVisibility(View.VISIBLE);
            mHolder.llNoData.setVisibility(View.GONE);

            // Maps the dealer type for display: empty or "all" becomes the comprehensive-dealer
            // string, "4s" becomes the authorized-store string (both case-insensitive), and any
            // other value is shown as is, in brackets.
            if (TextUtils.isEmpty(type) || type.equalsIgnoreCase("all")) {
                type = this.getContext().getResources().getString(R.string.comprehensive_dealer);
            } else if (type.equalsIgnoreCase("4s")) {
                type = this.getContext().getResources().getString(R.string.manufacturers_authorized_store);
            }
            // Stock.parse supplies both the badge colour and its text, so the two always match.
            Stock stock = Stock.parse(item.getStock());
            mHolder.carStockStatusTv.setBackgroundColor(stock.getColor());
            mHolder.carStockStatusTv.setText(stock.getText());

            // Both prices are rounded up before comparing and displaying, e.g. 149999.2 becomes
            // 150000, so the guide price is hidden when the two round to the same value.
            int minPrice = (int) Math.ceil(item.getMinPrice());
            int guidePrice = (int) Math.ceil(item.getGuidePrice());
            // In both branches the guide price is shown, struck through, only when the rounded
            // minimum is below it, e.g. min 150000 and guide 159800; with min 160000 it is hidden.
            // Area "000000" only changes the formatPrice overload used.
            if (currAreaCode != null && currAreaCode.equals("000000")) {
                if (minPrice >= guidePrice) {
                    mHolder.guideCarPriceTv.setVisibility(View.GONE);

                } else {
                    mHolder.guideCarPriceTv.setVisibility(View.VISIBLE);
                    mHolder.guideCarPriceTv.setText(Utils.formatPrice(Float.valueOf(guidePrice),0F));
                    // OR-ing the strike flag keeps the TextView's other paint flags intact.
                    mHolder.guideCarPriceTv.setPaintFlags(mHolder.guideCarPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            } else {
                if (minPrice >= guidePrice) {
                    mHolder.guideCarPriceTv.setVisibility(View.GONE);

                } else if (minPrice < guidePrice) {
                    mHolder.guideCarPriceTv.setVisibility(View.VISIBLE);
                    mHolder.guideCarPriceTv.setText(Utils.formatPrice(guidePrice));
                    mHolder.guideCarPriceTv.setPaintFlags(mHolder.guideCarPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.bj__cxk_dealer_decline);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
            }

            mHolder.dealerTypeTv.setText("[" + type + "]");
            mHolder.dealerNameTv.setText(item.getShortName());
            // Presale items get a presale label before the rounded minimum price.
            mHolder.newCarPriceTv.setText((item.isPresale() ? "预售:" : "") + Utils.formatPrice(minPrice));
            if (isPromotion) {
                mHolder.tvCuXiao.setVisibility(View.VISIBLE);
            } else {
                mHolder.tvCuXiao.setVisibility(View.GONE);
            }

            if(item.getIsQuickResponse()) {
                mHolder.tvMiaohuiTag.setVisibility(View.VISIBLE);
            } else {
                mHolder.tvMiaohuiTag.setVisibility(View.GONE);
            }

            String address = item.getAddress();
            if (!Utils.isNullOrEmpty(address)) {
                mHolder.dealerAddressTv.setVisibility(View.VISIBLE);
                mHolder.dealerAddressTv.setText(address);
            } else {
                mHolder.dealerAddressTv.setVisibility(View.GONE);
            }

            // Sale areas come as a comma-separated name list. Empty gives the nationwide label,
            // one or two names fill one or two views, and three or more collapse into a single
            // many-places label. "A,B" gives two views, while "A," splits to one element because
            // String.split drops trailing empty strings.
            if (StringUtils.isEmpty(item.getSaleAreaName())) {
                mHolder.carSaleAreaTv.setText("售全国");
                mHolder.carSaleAreaTv2.setVisibility(View.GONE);
            } else {
                String[] arr = item.getSaleAreaName().split(",");
                if (arr.length == 1) {
                    mHolder.carSaleAreaTv.setText("售" + arr[0]);
                    mHolder.carSaleAreaTv2.setVisibility(View.GONE);
                } else if (arr.length == 2) {
                    mHolder.carSaleAreaTv.setText("售" + arr[0]);
                    mHolder.carSaleAreaTv2.setVisibility(View.VISIBLE);
                    mHolder.carSaleAreaTv2.setText("售" + arr[1]);
                } else {
                    mHolder.carSaleAreaTv.setText("售多地");
                    mHolder.carSaleAreaTv2.setVisibility(View.GONE);
                }
            }
            // An invalid number hides the call button, but the click listener below is attached
            // either way.
            if (!Utils.isPhoneNumberValid(phoneNumber)) {
                mHolder.phoneNumberLayout.setVisibility(View.GONE);
            } else {
                mHolder.phoneNumberLayout.setVisibility(View.VISIBLE);
                mHolder.phoneNumberBtn.setText("打电话");
            }
            // Click order: log the event, open the dialer, record the call with its group id, page
            // label and dealer id, confirm it, notify the listener, then try to save an order.
            // Dialing never depends on the stored user details that commitOrder checks.
            mHolder.phoneNumberLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.onEvent(getContext(), "车型综述拨打经销商电话");
                    Utils.dial(mContext, phoneNumber);
                    PhoneCallRequest chexingzongshu = new PhoneCallRequest(
                            phoneNumber,
                            "CALL_PHONE_GROUP_ID",
                            "车型综述页",
                            String.valueOf(item.getDealerId()));
                    CallPhoneManager.getInstance().callPhone(chexingzongshu);
                    CallPhoneManager.getInstance().confirm(phoneNumber);
                    if (onCallDealer != null) {
                        onCallDealer.onCallDealer(item.getCartypeId(), item.getDealerId());
                    }
                    commitOrder(item);

                }
            });
            // Starts the shared inquiry/test-drive activity in test-drive mode, carrying this
            // row's car type and dealer ids and the entrance label.
            mHolder.testDriveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        StatisticsUtil.onEvent(getContext(), "车型综述点击约试驾");
                        Intent intent = new Intent(getContext(), XunDiJiaOrYueShiJiaActivity.class);
                        intent.putExtra("cartypeId", item.getCartypeId());
                        intent.putExtra("dealerId", item.getDealerId());
                        intent.putExtra("orderType", OrderType.TEST_DRIVE);
                        intent.putExtra("entrance", "车型综述");
                        getContext().startActivity(intent);
                }
            });
            // The floor-price screen is launched with the item's car type and dealer ids. The
            // position read from the tag is not passed on.
            mHolder.xunDiJiaLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.onEvent(getContext(), "车型综述点击询底价");
                    int index = (Integer) v.getTag();
                    AskAboutFloorPriceActivity.launchCarType(getContext(), item.getCartypeId(), item.getDealerId());
                }
            });

            // Recycled views may still hold the expanded state from an earlier row, so every bind
            // collapses the cost section and its button.
            mHolder.llHuaFei.setVisibility(View.GONE);
            mHolder.btnHuaFei.setHuaFeiStatus(HuaFeiButton.HuaFeiStatus.COLLAPSE);
            // A new builder is made per bind and captured by the click listener. The (int) cast
            // truncates, so a minimum of 99999.9 reaches the dialog as 99999 while the row shows
            // the rounded-up 100000.
            final HuaFeiBottomAlertDialog.Builder builder = new HuaFeiBottomAlertDialog.Builder(getContext())
                    .setLcj((int) item.getMinPrice())
                    .setSerialName(serialName)
                    .setCarId(cartypeId)
                    .setCarName(cartypeName);
            if (hideFunctions) {
                builder.setShowErshouche(false);
                builder.setShowCalculate(false);
            }
            mHolder.btnHuaFei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click creates and shows a new dialog from the same builder.
                    builder.create().show();
                }
            });
            // A negative distance hides the field; other values are truncated to int before
            // formatting.
            if (item.getDistance() >= 0) {
                mHolder.tvDistance.setText(Utils.formatDistance((int) item.getDistance()));
                mHolder.tvDistance.setVisibility(View.VISIBLE);
            } else {
                mHolder.tvDistance.setVisibility(View.GONE);
            }

            // Items can suppress the bottom spacer, and the visibility is set in both cases so
            // recycled views are correct.
            if (item.isHideBlankBottom()) {
                mHolder.vBlankBottom.setVisibility(View.GONE);
            } else {
                mHolder.vBlankBottom.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public void setCartypeId(int cartypeId) {
        this.cartypeId = cartypeId;
    }

    public void setCartypeName(String cartypeName) {
        this.cartypeName = cartypeName;
    }

    /**
     * Read on every bind; a row bound while this is true keeps the white background and hidden
     * arrow from its last binding.
     */
    public void setHideFunctions(boolean hideFunctions) {
        this.hideFunctions = hideFunctions;
    }

    /**
     * Called from the phone click after dialing, with the item's car type id and dealer id.
     */
    public interface OnCallDealer {
        public void onCallDealer(int carTypeId, int dealerId);
    }


    /**
     * Skips saving when either the stored user name or mobile is empty. Otherwise it stores a
     * by-phone price order for this dealer and car in the current area, with gender fixed at 0.
     */
    final void commitOrder(CarTypePriceResultEntity dealer) {

        if (TextUtils.isEmpty(PreferencePriceUtil.getUserInfoPrefs().bjUserName().get())
                || TextUtils.isEmpty(PreferencePriceUtil.getUserInfoPrefs().bjMobile().get())) {
            return;
        }

        Order newOrder = new Order();
        newOrder.setCarId(dealer.getCartypeId());
        newOrder.setName(PreferencePriceUtil.getUserInfoPrefs().bjUserName().get());
        newOrder.setCityCode(AreaContext.getInstance().getCurrAreaCode());
        // The dealer id is stored as a single-id string in the dealer ids field.
        newOrder.setDealerIds(String.valueOf(dealer.getDealerId()));
        newOrder.setPhone(PreferencePriceUtil.getUserInfoPrefs().bjMobile().get());
        newOrder.setGender(0);
        newOrder.setOrderType(OrderType.GET_PRICE_BY_PHONE.getId());
        // The order is inserted before beginSubmit is called, so the submission started next can
        // find it in the database.
        QcbjzjDB.getInstance().insertOrder(newOrder);

        OrderSubmitManager.getInstance().beginSubmit();
    }


    /**
     * Caches the row's child views so binding a recycled view needs no findViewById calls.
     */
    static final class ViewHolder {
        LinearLayout llHasData;
        RelativeLayout rlDealerInfo;
        LinearLayout llNoData;
        TextView tvCuXiao;
        TextView dealerTypeTv;
        TextView dealerNameTv;
        TextView newCarPriceTv;
        TextView guideCarPriceTv;
        TextView dealerAddressTv;
        TextView carStockStatusTv;
        TextView testDriveTv;
        TextView carSaleAreaTv;
        TextView carSaleAreaTv2;
        RelativeLayout phoneNumberLayout;
        TextView phoneNumberBtn;
        RelativeLayout testDriveLayout;
        RelativeLayout xunDiJiaLayout;
        TextView tvMiaohuiTag;
        TextView tvTwentyFourHoursTag;
        ImageView arrow;
        HuaFeiListItemLayout llHuaFei;
        HuaFeiButton btnHuaFei;
        TextView tvQuanKuan;
        TextView tvDaiKuan;
        TextView tvDistance;
        View vBlankBottom;
    }
}
