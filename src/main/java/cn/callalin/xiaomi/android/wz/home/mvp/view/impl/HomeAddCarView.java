/*
 * Shows an add-car prompt in one of two sizes and opens the add-car screen when either size is
 * tapped. Every constructor runs initView, which inflates the layout into this vertical
 * LinearLayout and sends clicks from both buttons to this class's handler.
 */
package cn.callalin.xiaomi.android.wz.home.mvp.view.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.calmetec.addcar.AddCarActivity;
import cn.callalin.calmetec.Analytics;
import cn.callalin.xiaomi.android.wz.R;

public class HomeAddCarView extends LinearLayout implements View.OnClickListener {

    private View addCarBigView;
    private View addCarSmallView;

    public HomeAddCarView(Context context) {
        super(context);
        initView();
    }

    public HomeAddCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeAddCarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.wz__view_home_add_car, this);
        addCarBigView = findViewById(R.id.iv_add_car_big);
        addCarSmallView = findViewById(R.id.iv_add_car_small);
        addCarBigView.setOnClickListener(this);
        addCarSmallView.setOnClickListener(this);
    }

    public void showBigButton(boolean big) {
        // Exactly one of the two buttons is visible after each call. The hidden one is set to GONE
        // rather than INVISIBLE, so it takes no space.
        addCarBigView.setVisibility(big ? View.VISIBLE : View.GONE);
        addCarSmallView.setVisibility(big ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler and so behave the same. The analytics event is logged
        // after the launch call.
        AddCarActivity.launch(getContext());
        Analytics.Home.addCarClick();
    }
}
