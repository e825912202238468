/*
 * Header view for a car model page. It inflates the model summary layout, which holds a
 * SerialCoverView plus text views for the series name, car name, a price label and the price. Each
 * is exposed through a getter for ModelSummaryPresenter to fill.
 */
package cn.callalin.bitauto.carserial.carmodel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.carserial.serialcover.SerialCoverView;

public class ModelSummaryView extends LinearLayout {

    /**
     * Filled by the SerialCoverPresenter that ModelSummaryPresenter creates on each bind.
     */
    private SerialCoverView serialCoverView;
    private TextView serialNameTextView;
    private TextView carNameTextView;
    private TextView priceNameTextView;
    private TextView priceTextView;

    public ModelSummaryView(Context context) {
        this(context, null);
    }

    public ModelSummaryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModelSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Inflation and all lookups happen here in one step; the lookups must follow inflate because
     * they search the inflated children.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(context, R.layout.bitauto__model_summary, this);
        serialCoverView = (SerialCoverView) findViewById(R.id.serial_cover_view);
        serialNameTextView = (TextView) findViewById(R.id.serial_name_text_view);
        carNameTextView = (TextView) findViewById(R.id.car_name_text_view);
        // Receives the 暂无数据 text when the model has no starting price.
        priceNameTextView = (TextView) findViewById(R.id.price_name_text_view);
        // Hidden by the presenter when there is no price; otherwise it shows the formatted price
        // with a smaller 起 suffix.
        priceTextView = (TextView) findViewById(R.id.price_text_view);
    }

    public SerialCoverView getSerialCoverView() {
        return serialCoverView;
    }

    public TextView getSerialNameTextView() {
        return serialNameTextView;
    }

    public TextView getCarNameTextView() {
        return carNameTextView;
    }

    public TextView getPriceNameTextView() {
        return priceNameTextView;
    }

    public TextView getPriceTextView() {
        return priceTextView;
    }
}
