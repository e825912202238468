/*
 * Lays out one order's car and price summary as a vertical white card inflated from a layout. The
 * constructor finds each child by id once and keeps the reference. The getters return these so a
 * caller can fill in the car image, name and color, the price and its info line, the service fee
 * title, amount and remark, the freight fee, the total and the tips. The class writes no text or
 * image itself, so every value shown comes from the caller. getView returns the card itself for
 * BaseView.
 */
package cn.callalin.android.butchermall.order.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.tufumall.lib.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class OrderCarInfoView extends LinearLayout implements BaseView {

    private ImageView carImage;
    private TextView carNameView;
    private TextView carColorView;
    private TextView tufuPriceTextView;
    private TextView tufuPriceInfoTextView;
    private TextView serviceFeeTitleTextView;
    private TextView serviceFeeTextView;
    private TextView serviceFeeRemarkTextView;
    private TextView freightFeeTextView;
    private RecyclerView extraServiceRecyclerView;

    private TextView orderTotalPriceView;
    private TextView orderTipsView;

    public OrderCarInfoView(Context context) {
        this(context, null);
    }

    public OrderCarInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderCarInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(VERTICAL);
        setBackgroundResource(android.R.color.white);
        // View.inflate with this as the root attaches the layout's views as children of the card,
        // which the lookups below rely on.
        inflate(context, R.layout.tufu__order_list_item_car_info, this);

        // Each cast assumes the id names a view of that type in the layout. A wrong type throws
        // ClassCastException here, while a missing id leaves the field null and its getter then
        // returns null.
        carImage = (ImageView) findViewById(R.id.car_image);
        carNameView = (TextView) findViewById(R.id.car_name);
        carColorView = (TextView) findViewById(R.id.car_color);
        tufuPriceTextView = (TextView) findViewById(R.id.tufu_price_text_view);
        tufuPriceInfoTextView = (TextView) findViewById(R.id.tufu_price_info_text_view);
        serviceFeeTitleTextView = (TextView) findViewById(R.id.service_fee_title_text_view);
        serviceFeeTextView = (TextView) findViewById(R.id.service_fee_text_view);
        serviceFeeRemarkTextView = (TextView) findViewById(R.id.service_fee_remark_text_view);
        freightFeeTextView = (TextView) findViewById(R.id.freight_fee_text_view);
        extraServiceRecyclerView = (RecyclerView) findViewById(R.id.extra_service_recycler_view);
        orderTotalPriceView = (TextView) findViewById(R.id.order_total_price);
        orderTipsView = (TextView) findViewById(R.id.order_tips);
    }

    public ImageView getCarImage() {
        return carImage;
    }

    public TextView getCarName() {
        return carNameView;
    }

    public TextView getCarColor() {
        return carColorView;
    }

    public TextView getTufuPriceTextView() {
        return tufuPriceTextView;
    }

    public TextView getTufuPriceInfoTextView() {
        return tufuPriceInfoTextView;
    }

    public TextView getServiceFeeTitleTextView() {
        return serviceFeeTitleTextView;
    }

    public TextView getServiceFeeTextView() {
        return serviceFeeTextView;
    }

    public TextView getServiceFeeRemarkTextView() {
        return serviceFeeRemarkTextView;
    }

    public TextView getFreightFeeTextView() {
        return freightFeeTextView;
    }

    /**
     * No adapter is set on this list here, so nothing shows in it until the caller supplies one.
     */
    public RecyclerView getExtraServiceRecyclerView() {
        return extraServiceRecyclerView;
    }

    public TextView getOrderTotalPrice() {
        return orderTotalPriceView;
    }

    public TextView getOrderTips() {
        return orderTipsView;
    }

    @Override
    public View getView() {
        return this;
    }
}
