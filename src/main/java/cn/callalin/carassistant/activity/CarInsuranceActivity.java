/*
 * Shows the insurance-reminder screen for one plate. The static open method checks the store for a
 * saved insurance record and starts either the add screen or this screen, passing the plate and
 * car type. onCreate creates the fragment from the intent extras, and both the title's right
 * button and every activity result are forwarded to that fragment.
 */
package cn.callalin.carassistant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.carassistant.CarInfoStore;
import cn.callalin.carassistant.fragment.CarInsuranceFragment;
import cn.callalin.calmetec.activities.WeizhangActivity;
import cn.callalin.calmetec.views.TitleView;

public class CarInsuranceActivity extends WeizhangActivity {

    /**
     * Set in onCreate; read by result forwarding and by the right title button.
     */
    private CarInsuranceFragment insuranceFragment;

    @Override
    protected String getPageTitle() {
        return "\u4fdd\u9669\u63d0\u9192";
    }

    /**
     * 打开【保险提醒】页面
     *
     * @param context 上下文
     * @param carNo   车牌号
     * @param carType 车型
     */
    public static void open(Context context, String carNo, String carType) {
        //若还未保存此号牌的车险提醒数据，则跳到【编辑页】
        if (CarInfoStore.getInstance().findCarInsurance(carNo) == null) {
            // With no saved record the add screen opens instead, and this screen is not started.
            CarInsuranceEditActivity.openAdd(context, carNo, carType);
            return;
        }

        Intent intent = new Intent(context, CarInsuranceActivity.class);
        // Android requires the new-task flag when starting from outside an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Same "car_no" and "car_type" keys that the edit screen writes, so the fragment arguments
        // match on both screens.
        Bundle extras = new Bundle();
        extras.putString("car_no", carNo);
        extras.putString("car_type", carType);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment contentFragment = Fragment.instantiate(this, CarInsuranceFragment.class.getName(), getIntent().getExtras());
        insuranceFragment = (CarInsuranceFragment) contentFragment;
        replaceFragment(insuranceFragment);
        initTitle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No super call; the fragment receives every result and must check requestCode itself.
        insuranceFragment.onActivityResult(requestCode, resultCode, data);
    }

    private void initTitle() {
        titleView.setTitle(getPageTitle());
        // Right button label; its click goes to the fragment's onRightButtonClick.
        titleView.setRightText("\u7f16\u8f91");
        titleView.setOnTitleClickListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                if (insuranceFragment != null) {
                    insuranceFragment.onRightButtonClick();
                }
            }
        });
    }
}
