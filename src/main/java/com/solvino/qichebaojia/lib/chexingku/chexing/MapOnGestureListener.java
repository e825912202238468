package com.solvino.qichebaojia.lib.chexingku.chexing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.solvino.qichebaojia.lib.common.map.MapActivity;

public class MapOnGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final Activity activity;
    private String addrName;
    private String cityName;
    private String dealerAddress;
    private double latitude;
    private double longitude;

    public MapOnGestureListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * A tap on the map picture opens the dealer's place: in an installed map app through a geo:
     * Intent, or else in the library's MapActivity.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (TextUtils.isEmpty(dealerAddress)) {
            return false;
        }
        if (MapUtil.ifInstallMap(activity)) {
            Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + Uri.encode(dealerAddress));
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else {
            Intent intent = new Intent(activity, MapActivity.class);
            intent.putExtra("cityName", cityName);
            intent.putExtra("address", dealerAddress);
            intent.putExtra("longitude", longitude);
            intent.putExtra("latitude", latitude);
            intent.putExtra("addrName", addrName);
            activity.startActivity(intent);
        }
        return true;
    }


    public void setAddrName(String addrName) {
        this.addrName = addrName;
    }


    public void setCityName(String cityName) {
        this.cityName = cityName;
    }


    public void setDealerAddress(String dealerAddress) {
        this.dealerAddress = dealerAddress;
    }


    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }


    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
