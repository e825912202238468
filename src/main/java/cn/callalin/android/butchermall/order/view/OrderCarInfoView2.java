/*
 * Shows a compact car summary of image, name and color inside a white box padded 15dp on every
 * side. The child views are looked up once in the constructor and handed out through getters for
 * the caller to fill. getView returns the box itself for BaseView.
 */
package cn.callalin.android.butchermall.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.tufumall.lib.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class OrderCarInfoView2 extends LinearLayout implements BaseView {

    private ImageView carImage;
    private TextView carNameView;
    private TextView carColorView;

    public OrderCarInfoView2(Context context) {
        this(context, null);
    }

    public OrderCarInfoView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderCarInfoView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // No orientation is set, so LinearLayout's default horizontal orientation applies to the
        // inflated children.
        setBackgroundResource(android.R.color.white);
        int paddings = DisplayUtils.dipToPx(15f);
        setPadding(paddings, paddings, paddings, paddings);
        LayoutInflater.from(context)
                .inflate(R.layout.tufu__order_car_info2, this, true);
        // Set after inflating, these are defaults of full parent width and content height for when
        // the view is added in code; inflating it from XML replaces them.
        setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        carImage = (ImageView) findViewById(R.id.car_image);
        carNameView = (TextView) findViewById(R.id.car_name);
        carColorView = (TextView) findViewById(R.id.car_color);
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

    @Override
    public View getView() {
        return this;
    }
}
