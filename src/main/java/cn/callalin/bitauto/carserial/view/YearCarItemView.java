/*
 * Inflates bitauto__car_serial_year_car_list_item into a vertical LinearLayout on a light gray
 * background and exposes its name, price, info and bottom views plus a nested
 * YearCarItemActionsView. The actions row is built by the inflate itself, so the object returned
 * by getActionsView already has its four action containers cached.
 */
package cn.callalin.bitauto.carserial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.bitauto.R;

public class YearCarItemView extends LinearLayout {

    private TextView carNameTextView;
    private LinearLayout priceLayout;
    private TextView minPriceTextView;
    private TextView guidePriceTextView;
    private TextView carInfoTextView;
    private YearCarItemActionsView actionsView;
    private View bottomBlackView;

    /**
     * The shorter constructors chain down with null attrs and defStyleAttr 0, so init runs once
     * per instance.
     */
    public YearCarItemView(Context context) {
        this(context, null);
    }

    public YearCarItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YearCarItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.bitauto__light_gray_2);
        inflate(context, R.layout.bitauto__car_serial_year_car_list_item, this);

        initViews();
    }

    private void initViews() {
        carNameTextView = (TextView) findViewById(R.id.car_name_text_view);
        priceLayout = (LinearLayout) findViewById(R.id.price_layout);
        minPriceTextView = (TextView) findViewById(R.id.min_price_text_view);
        guidePriceTextView = (TextView) findViewById(R.id.guide_price_text_view);
        carInfoTextView = (TextView) findViewById(R.id.car_info_text_view);
        // The cast requires actions_view to be declared as YearCarItemActionsView in the layout;
        // that class chains its constructors to its own init, so it is ready once the inflate
        // returns.
        actionsView = (YearCarItemActionsView) findViewById(R.id.actions_view);
        bottomBlackView = findViewById(R.id.bottom_black_view);
    }

    public TextView getCarNameTextView() {
        return carNameTextView;
    }

    public LinearLayout getPriceLayout() {
        return priceLayout;
    }

    public TextView getMinPriceTextView() {
        return minPriceTextView;
    }

    public TextView getGuidePriceTextView() {
        return guidePriceTextView;
    }

    public TextView getCarInfoTextView() {
        return carInfoTextView;
    }

    public YearCarItemActionsView getActionsView() {
        return actionsView;
    }

    public View getBottomBlackView() {
        return bottomBlackView;
    }
}
