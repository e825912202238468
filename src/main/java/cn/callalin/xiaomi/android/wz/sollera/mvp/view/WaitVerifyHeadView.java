/*
 * Header view that inflates view_car_verify_head in a vertical layout and exposes an add-car area
 * whose visibility the owner controls; taps on that area go to an AddCarClickListener built with
 * this view.
 */
package cn.callalin.xiaomi.android.wz.sollera.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.ui.framework.mvp.BaseView;
import cn.callalin.xiaomi.android.wz.R;

public class WaitVerifyHeadView extends LinearLayout implements BaseView {
    private View addCarView;

    public WaitVerifyHeadView(Context context) {
        super(context);
        initView();
    }

    public WaitVerifyHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WaitVerifyHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public View getView() {
        return this;
    }

    private void initView() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_car_verify_head, this, true);
        addCarView = findViewById(R.id.fl_add_car);
        addCarView.setOnClickListener(new AddCarClickListener(this));
    }


    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE; addCarView exists
     * because every constructor runs initView first.
     */
    public void setAddCarViewVisible(int visible) {
        addCarView.setVisibility(visible);
    }
}
