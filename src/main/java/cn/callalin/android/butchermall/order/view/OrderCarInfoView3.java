/*
 * Shows a car's image, name and price in a white row inflated from a layout. The three child views
 * are found once in the constructor and returned through getters for the caller to fill. getView
 * returns the row for BaseView.
 */
package cn.callalin.android.butchermall.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.tufumall.lib.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class OrderCarInfoView3 extends LinearLayout implements BaseView {

    private ImageView carImage;
    private TextView carNameView;
    private TextView carPriceView;

    public OrderCarInfoView3(Context context) {
        this(context, null);
    }

    public OrderCarInfoView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderCarInfoView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        setBackgroundResource(android.R.color.white);
        int paddings = DisplayUtils.dipToPx(15f);
        // Only the left and right edges get the 15dp inset, and top and bottom stay at zero,
        // unlike the all-round padding in OrderCarInfoView2.
        setPadding(paddings, 0, paddings, 0);
        // No layout params are set here, so the size comes from the parent's defaults or from the
        // XML.
        LayoutInflater.from(context)
                .inflate(R.layout.tufu__order_car_info3, this, true);

        carImage = (ImageView) findViewById(R.id.car_image);
        carNameView = (TextView) findViewById(R.id.car_name);
        carPriceView = (TextView) findViewById(R.id.car_price);
    }

    public ImageView getCarImage() {
        return carImage;
    }

    public TextView getCarName() {
        return carNameView;
    }

    public TextView getCarPrice() {
        return carPriceView;
    }

    @Override
    public View getView() {
        return this;
    }
}
