/*
 * Dealer row inside a quote. Inflation fills the cached fields with labels for the dealer, price,
 * discount, distance, stock and sale area, two dividers, the container of the distance, stock and
 * sale-area line, and three action views. The view sets no text and registers no click listeners,
 * so callers reach every child through the getters to bind data and attach handlers. Unlike the
 * other overview views here, init is protected so that a subclass can replace the inflation step.
 */
package com.solvino.qichebaojia.lib.models.overview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

/**
 * 功能描述：报价中的经销商<br>
 */
public class ModelDealerView extends FrameLayout {

    private TextView dealerName;
    private TextView dealerAddress;
    private TextView price;
    private TextView discount;
    private TextView distance;
    private View distanceDivider;
    private TextView stockInfo;
    private View stockDivider;
    private TextView saleArea;
    private View distanceAndStockAndSaleAreaContainer;
    private View callDealer;
    private View calculate;
    private View queryPrice;

    public ModelDealerView(Context context) {
        this(context, null);
    }

    public ModelDealerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModelDealerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // init runs from this constructor, before any subclass constructor body or field
        // initializer has run, so an override must not rely on the subclass's own fields being set
        // yet.
        init(context, attrs, defStyleAttr);
    }

    /**
     * 子类可重写
     */
    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // These fields are private and are only assigned here, so an override that skips
        // super.init leaves every getter returning null.
        LayoutInflater.from(context).inflate(R.layout.mcbd__model_dealer, this, true);
        dealerName = findViewById(R.id.dealer_name);
        dealerAddress = findViewById(R.id.dealer_address);
        price = findViewById(R.id.price);
        discount = findViewById(R.id.discount);
        distance = findViewById(R.id.distance);
        distanceDivider = findViewById(R.id.distance_divider);
        stockInfo = findViewById(R.id.stock);
        stockDivider = findViewById(R.id.stock_divider);
        saleArea = findViewById(R.id.sale_area);
        distanceAndStockAndSaleAreaContainer = findViewById(R.id.distance_and_stock_and_sale_area_container);
        callDealer = findViewById(R.id.call_dealer);
        calculate = findViewById(R.id.calculate);
        queryPrice = findViewById(R.id.query_price);
    }

    public TextView getDealerName() {
        return dealerName;
    }

    public TextView getDealerAddress() {
        return dealerAddress;
    }

    public TextView getPrice() {
        return price;
    }

    public TextView getDiscount() {
        return discount;
    }

    public TextView getDistance() {
        return distance;
    }

    public View getDistanceDivider() {
        return distanceDivider;
    }

    public TextView getStockInfo() {
        return stockInfo;
    }

    public View getStockDivider() {
        return stockDivider;
    }

    public TextView getSaleArea() {
        return saleArea;
    }

    public View getDistanceAndStockAndSaleAreaContainer() {
        return distanceAndStockAndSaleAreaContainer;
    }

    public View getCallDealer() {
        return callDealer;
    }

    public View getCalculate() {
        return calculate;
    }

    public View getQueryPrice() {
        return queryPrice;
    }
}
