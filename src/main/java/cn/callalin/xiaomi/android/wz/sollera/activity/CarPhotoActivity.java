/*
 * Hosts a CarPhotoFragment in the shared weizhang page frame under a fixed title. launch starts
 * the screen, and onCreate passes the launch intent's extras to the fragment as its arguments.
 */
package cn.callalin.xiaomi.android.wz.sollera.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.calmetec.activities.WeizhangActivity;
import cn.callalin.xiaomi.android.wz.sollera.fragment.CarPhotoFragment;

/**
 * 驾驶证示例图页面
 */
public class CarPhotoActivity extends WeizhangActivity {

    private Fragment contentFragment;

    public static void launch(Context context) {
        Intent intent = new Intent(context, CarPhotoActivity.class);
        // A start from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected String getPageTitle() {
        return "驾驶证示例图";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fragment.instantiate builds the fragment by class name and sets the extras as its
        // arguments. launch adds no extras, so from there the arguments are null.
        contentFragment = (CarPhotoFragment) Fragment.instantiate(this,
                CarPhotoFragment.class.getName(), getIntent().getExtras());
        replaceFragment(contentFragment);
    }
}
