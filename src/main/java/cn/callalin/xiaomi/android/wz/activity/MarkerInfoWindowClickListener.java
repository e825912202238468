package cn.callalin.xiaomi.android.wz.activity;

import android.os.Bundle;

import com.baidu.mapapi.map.InfoWindow;

/** A tap on a flag's window opens that violation. */
class MarkerInfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {

    private final ViolationQueryActivity activity;
    private final Bundle bundle;

    MarkerInfoWindowClickListener(ViolationQueryActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onInfoWindowClick() {
        if (bundle != null) {
            Bundle extras = new Bundle(bundle);
            extras.putSerializable("vehicle_city", activity.mainCity);
            activity.openActivity(ViolationInfoActivity.class, extras);
        }
    }
}
