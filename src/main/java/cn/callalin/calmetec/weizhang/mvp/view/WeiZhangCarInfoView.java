/*
 * Holds the car icon, name and description child views so a caller can fill them through the
 * getters. The references are looked up only in onFinishInflate, so they stay null when the view
 * is built in code without an inflated layout.
 */
package cn.callalin.calmetec.weizhang.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.BaseView;
import cn.callalin.calmetec.R;

public class WeiZhangCarInfoView extends RelativeLayout implements BaseView {
    private ImageView carIcon;
    private TextView carName;
    private TextView carDescription;

    public WeiZhangCarInfoView(Context context) {
        super(context);
    }

    public WeiZhangCarInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only after inflation finishes, which is why lookup is done here
        // rather than in the constructors.
        initView();
    }

    private void initView() {
        carIcon = (ImageView) findViewById(R.id.car_icon);
        carName = (TextView) findViewById(R.id.car_name);
        carDescription = (TextView) findViewById(R.id.car_description);
    }

    public ImageView getCarIcon() {
        return carIcon;
    }

    public TextView getCarName() {
        return carName;
    }

    public TextView getCarDescription() {
        return carDescription;
    }

    @Override
    public View getView() {
        return this;
    }
}
