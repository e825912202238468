/*
 * Shows the annual-inspection reminder screen for one plate, or sends the user to the add screen
 * when the store holds no inspection record for that plate. The static open method decides which
 * screen to start and passes the plate and car type as extras. onCreate builds the content
 * fragment from those same extras and wires the title bar's back and right buttons. Activity
 * results are forwarded to that fragment, so it must exist before any result arrives.
 */
package cn.callalin.carassistant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.calmetec.activities.WeizhangActivity;
import cn.callalin.calmetec.views.TitleView;

/**
 * 年检提醒Activity
 */
public class AnnualInspectionActivity extends WeizhangActivity {

    /**
     * Set once in onCreate; read by result forwarding and by the right title button.
     */
    private AnnualInspectionFragment inspectionFragment;

    /**
     * 打开【年检提醒】页面
     *
     * @param context 上下文
     * @param carNo   车牌号
     * @param carType 车型
     */
    public static void open(Context context, String carNo, String carType) {
        //若还未保存此号牌的年检提醒数据，则跳到【编辑页】
        if (CarInfoStore.getInstance().findAnnualInspection(carNo) == null) {
            // A plate with no saved record opens the add flow instead, so this screen starts only
            // when a record exists at call time.
            AnnualInspectionEditActivity.openAdd(context, carNo, carType);
            return;
        }

        Intent intent = new Intent(context, AnnualInspectionActivity.class);
        // Android requires the new-task flag when an activity is started from a non-Activity
        // context such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // These "car_type" and "car_no" extras end up as the fragment's arguments through
        // onCreate.
        Bundle extras = new Bundle();
        extras.putString("car_type", carType);
        extras.putString("car_no", carNo);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    protected String getPageTitle() {
        return "\u5e74\u68c0\u63d0\u9192";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole intent extras bundle becomes the fragment's arguments, so the fragment sees
        // the same keys open wrote.
        Fragment contentFragment = Fragment.instantiate(this, AnnualInspectionFragment.class.getName(), getIntent().getExtras());
        inspectionFragment = (AnnualInspectionFragment) contentFragment;
        replaceFragment(contentFragment);
        initTitle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Does not call super; every result goes straight to the fragment, which has to check
        // requestCode itself.
        inspectionFragment.onActivityResult(requestCode, resultCode, data);
    }

    private void initTitle() {
        titleView.setTitle(getPageTitle());
        // Right button label; its click is routed to the fragment's onRightButtonClick below.
        titleView.setRightText("\u7f16\u8f91");
        titleView.setOnTitleClickListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                if (inspectionFragment != null) {
                    inspectionFragment.onRightButtonClick();
                }
            }
        });
    }
}
