package cn.callalin.xiaomi.android.wz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import cn.callalin.android.core.activity.CityListActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.calmetec.addcar.AddCarActivity;

/**
 * Small shared actions of the violation app: city picker, add-car entry, per-vehicle change flags
 * and the once-a-day refresh of the rankings.
 */
public class WzHelper {

    private static final String PREFS = "wz_helper";
    private static final String KEY_RANK_REFRESH = "rank_refresh_";
    private static final String KEY_VEHICLE = "vehicle_state_";
    private static final long RANK_REFRESH_INTERVAL = 24 * 60 * 60 * 1000L;

    private WzHelper() {
    }

    /**
     * The picker answers with extras RESULT_CITY_CODE and RESULT_CITY_NAME.
     */
    public static void startCitySelect(Activity activity, int requestCode) {
        if (activity != null) {
            activity.startActivityForResult(new Intent(activity, CityListActivity.class), requestCode);
        }
    }

    public static void startAddCar(Context context) {
        if (context != null) {
            AddCarActivity.launch(context);
        }
    }

    public static void startAddCar(Fragment fragment) {
        if (fragment != null) {
            startAddCar(fragment.getActivity());
        }
    }

    public static String formatRank(int rank) {
        return rank > 0 ? String.valueOf(rank) : "-";
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    /**
     * Marks a vehicle (plate + type) as changed, e.g. downloaded from the cloud, synced or deleted.
     */
    public static void updateVehicleState(String carNo, String carType, boolean changed) {
        PreferenceUtils.putBoolean(PREFS, KEY_VEHICLE + carNo + "_" + carType, changed);
    }

    /**
     * True at most once a day per ranking type; a true answer starts the next day's wait.
     */
    public static boolean shouldRefresh(int rankType) {
        long now = System.currentTimeMillis();
        long last = PreferenceUtils.getLong(PREFS, KEY_RANK_REFRESH + rankType, 0L);
        if (now - last < RANK_REFRESH_INTERVAL) {
            return false;
        }
        PreferenceUtils.putLong(PREFS, KEY_RANK_REFRESH + rankType, now);
        return true;
    }

    public static void onWeatherUpdated() {
        LocalBroadcastManager.getInstance(CallalinConfig.getContext())
                .sendBroadcast(new Intent("com.android.wz.ACTION_UPDATE"));
    }
}
