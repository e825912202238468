/*
 * Opens a screen titled 历史违章: launch() packs the car type id and name into extras, and onCreate
 * shows a WeizhangHistoryFragment built with those same extras.
 */
package cn.callalin.calmetec.weizhang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.calmetec.activities.WeizhangActivity;
import calmetec.fragment.WeizhangHistoryFragment;
import calmetec.navigation.CalmetecNavigator;

public class WeizhangHistoryActivity extends WeizhangActivity{

    public static void launch(Context context, String carTypeId, String carTypeName){
        Intent intent = new Intent(context,  WeizhangHistoryActivity.class);

        // Starting an activity from a context that is not an activity requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtras(CalmetecNavigator.buildCarBundle(carTypeId,carTypeName));
        context.startActivity(intent);
    }

    @Override
    protected String getPageTitle() {
        return "历史违章";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment receives the intent's extras unchanged as its arguments.
        showFragment(Fragment.instantiate(this, WeizhangHistoryFragment.class.getName(), getIntent().getExtras()));
    }

    @Override
    public String getStatName() {
        return "历史违章";
    }
}
