/*
 * Opens the special-offer car goods screen. launch starts it from any non-null Context and does
 * nothing for null. onCreate lets the WeizhangActivity base set up first, then hands it a
 * TbkHomeFragment to show under a fixed page title.
 */
package cn.callalin.calmetec.tbk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.search.TbkHomeFragment;
import cn.callalin.calmetec.activities.WeizhangActivity;

/**
 * 特价车品
 */
public class TbkActivity extends WeizhangActivity {
    public static String TAG = TbkActivity.class.getSimpleName();

    public static void launch(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, TbkActivity.class);
            // Starting an activity from a context that is not an Activity, such as the application
            // or a service, needs the new-task flag.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showFragment(TbkHomeFragment.instantiate(this, TbkHomeFragment.class.getName()));
    }

    @Override
    protected String getPageTitle() {
        return "特价车品";
    }
}
