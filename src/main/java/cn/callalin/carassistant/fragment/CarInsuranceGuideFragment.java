package cn.callalin.carassistant.fragment;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.ui.framework.fragment.BaseFragment2;
import cn.callalin.calmetec.R;

/**
 * 车险指导页内容: the guide text of the page.
 */
public class CarInsuranceGuideFragment extends BaseFragment2 {
    @Override
    protected int getLayoutResId() {
        return R.layout.carassistant__fragment_car_insurance_guide;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
    }
}
