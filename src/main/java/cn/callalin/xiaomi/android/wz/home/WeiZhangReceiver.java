package cn.callalin.xiaomi.android.wz.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.lang.ref.WeakReference;

/**
 * Local broadcasts of the violation home tab, handed to its fragment; held weakly, so a broadcast
 * after the fragment is gone is dropped.
 */
class WeiZhangReceiver extends BroadcastReceiver {

    private final WeakReference<WeiZhangFragment> fragmentRef;

    WeiZhangReceiver(WeiZhangFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        WeiZhangFragment fragment = fragmentRef.get();
        String action = intent.getAction();
        if (fragment == null || action == null) {
            return;
        }
        switch (action) {
            case "cn.callalin.calmetec.ACTION_ADD_CAR":
            case "cn.callalin.calmetec.ACTION_UPDATE_CAR":
            case "action_update_account_122_info":
                fragment.refresh();
                fragment.loadDealStatistics(false);
                break;
            case "cn.callalin.calmetec.ACTION_CALMETEC_QUERY_SUCCESS":
                fragment.loadDealStatistics(true);
                break;
            case ConnectivityManager.CONNECTIVITY_ACTION:
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (manager != null && manager.getActiveNetworkInfo() != null) {
                    fragment.refresh();
                }
                break;
            case "action_select_car_type":
                fragment.onCarSelected(intent);
                break;
            case "action_change_current_car":
                fragment.onChangeCurrentCar(intent);
                break;
            case "com.android.wz.ACTION_UPDATE":
                fragment.refreshCityCode();
                fragment.refresh();
                break;
            case "action_car_life_data_is_null":
                fragment.markCarLifeDataNull();
                fragment.refreshTopicItems();
                break;
            case "action_update_calmetec_count":
                fragment.onCalmetecCountUpdated(intent);
                break;
            default:
                break;
        }
    }
}
