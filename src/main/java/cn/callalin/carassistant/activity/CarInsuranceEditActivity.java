/*
 * Hosts the fragment that adds or edits one plate's insurance data. editForResult starts it from
 * an activity with a request code, so the caller gets the result back. openAdd starts it from any
 * context with an extra "launch_add" flag. onCreate passes all extras to the edit fragment as
 * arguments, and the title bar's right button forwards to that fragment.
 */
package cn.callalin.carassistant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.carassistant.fragment.CarInsuranceEditFragment;
import cn.callalin.calmetec.activities.WeizhangActivity;
import cn.callalin.calmetec.views.TitleView;

public class CarInsuranceEditActivity extends WeizhangActivity {

    /**
     * Assigned in onCreate before the title listener that reads it is installed.
     */
    private CarInsuranceEditFragment insuranceEditFragment;

    @Override
    protected String getPageTitle() {
        return "\u7f16\u8f91\u8f66\u9669\u8d44\u6599";
    }

    /**
     * 打开编辑页面
     *
     * @param activity    当前的activity，用于在【编辑界面】保存资料后回传【编辑保存成功】的通知。
     * @param requestCode 编辑页请求码，用于activity接收回传时的判断
     * @param carNo       车牌号
     * @param carType     车型
     */
    public static void editForResult(Activity activity, int requestCode, String carNo, String carType) {
        // Parameter order is carNo then carType, the reverse of the inspection edit screen's
        // editForResult.
        Bundle extras = new Bundle();
        extras.putString("car_no", carNo);
        extras.putString("car_type", carType);
        Intent intent = new Intent(activity, CarInsuranceEditActivity.class);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开【新增】页面
     *
     * @param context 上下文
     * @param carNo   车牌号
     * @param carType 车型
     */
    public static void openAdd(Context context, String carNo, String carType) {
        Bundle extras = new Bundle();
        extras.putString("car_no", carNo);
        extras.putString("car_type", carType);
        // This key differs from the inspection add flag "launch_for_add", so a check for one key
        // does not see the other.
        extras.putBoolean("launch_add", true);
        Intent intent = new Intent(context, CarInsuranceEditActivity.class);
        // A non-Activity context needs the new-task flag, and no result comes back on this path.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent extras become the fragment's arguments unchanged.
        Fragment contentFragment = Fragment.instantiate(this, CarInsuranceEditFragment.class.getName(), getIntent().getExtras());
        insuranceEditFragment = (CarInsuranceEditFragment) contentFragment;
        replaceFragment(insuranceEditFragment);
        initTitle();
    }

    private void initTitle() {
        titleView.setTitle(getPageTitle());
        // Right button label; clicks call the fragment's onRightButtonClick.
        titleView.setRightText("\u63d0\u4ea4");
        titleView.setOnTitleClickListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onBackClick() {
                // Back closes the screen without calling the fragment.
                finish();
            }

            @Override
            public void onRightClick() {
                if (insuranceEditFragment != null) {
                    insuranceEditFragment.onRightButtonClick();
                }
            }
        });
    }
}
