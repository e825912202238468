/*
 * Shows the car-insurance guide fragment under a fixed title; it reads no extras and sets no
 * title-button or result handling of its own.
 */
package cn.callalin.carassistant.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.carassistant.fragment.CarInsuranceGuideFragment;
import cn.callalin.calmetec.activities.WeizhangActivity;

/**
 * 车险指导页
 */
public class CarInsuranceGuideActivity extends WeizhangActivity {

    @Override
    protected String getPageTitle() {
        return "\u8f66\u9669\u5982\u4f55\u9009\u62e9";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created without arguments because this screen passes nothing from its intent.
        Fragment contentFragment = Fragment.instantiate(this, CarInsuranceGuideFragment.class.getName());
        replaceFragment(contentFragment);
    }
}
