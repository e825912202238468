package cn.callalin.android.core.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.data.CityNameCodeMapping;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The device location: the last fix is kept in preferences; requestLocation asks the system for a
 * new one and names its city through the geocoder.
 */
public class LocationManager {

    private static final String PREFS = "core_location";
    private static LocationInfo location;
    private static LocationListener pendingListener;

    private static SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The last known location, or null. */
    public static synchronized LocationInfo getLocation() {
        if (location == null && CallalinConfig.getContext() != null) {
            String json = prefs().getString("location", null);
            location = json == null ? null : JSON.parseObject(json, LocationInfo.class);
        }
        return location;
    }

    public static synchronized void setLocation(LocationInfo info) {
        location = info;
        prefs().edit().putString("location", info == null ? null : JSON.toJSONString(info)).apply();
    }

    /** City code of the last location, or null. */
    public static String getIpCityCode() {
        LocationInfo info = getLocation();
        return info == null ? null : info.getCityCode();
    }

    private static android.location.LocationManager system() {
        return (android.location.LocationManager) CallalinConfig.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static boolean isLocationEnabled() {
        android.location.LocationManager lm = system();
        return lm != null && (lm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Waits up to timeoutMillis for a new fix (call it off the main thread); returns the new
     * location, or the last known one when none came.
     */
    public static LocationInfo requestLocation(long timeoutMillis) {
        final android.location.LocationManager lm = system();
        if (lm == null) {
            return getLocation();
        }
        final Location[] fix = new Location[1];
        final CountDownLatch latch = new CountDownLatch(1);
        LocationListener listener = new LocationListener() {
            public void onLocationChanged(Location l) {
                fix[0] = l;
                latch.countDown();
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            public void onProviderEnabled(String provider) {
            }

            public void onProviderDisabled(String provider) {
            }
        };
        try {
            String provider = lm.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)
                    ? android.location.LocationManager.NETWORK_PROVIDER : android.location.LocationManager.GPS_PROVIDER;
            synchronized (LocationManager.class) {
                pendingListener = listener;
            }
            lm.requestSingleUpdate(provider, listener, Looper.getMainLooper());
            latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (SecurityException | IllegalArgumentException | InterruptedException e) {
            return getLocation();
        } finally {
            lm.removeUpdates(listener);
        }
        if (fix[0] == null) {
            return getLocation();
        }
        LocationInfo info = new LocationInfo();
        info.setLatitude(fix[0].getLatitude());
        info.setLongitude(fix[0].getLongitude());
        try {
            List<Address> list = new Geocoder(CallalinConfig.getContext(), Locale.CHINA)
                    .getFromLocation(info.getLatitude(), info.getLongitude(), 1);
            if (list != null && !list.isEmpty()) {
                Address a = list.get(0);
                String city = a.getLocality() != null ? a.getLocality() : a.getAdminArea();
                info.setCityName(city);
                info.setProvince(a.getAdminArea());
                info.setCityCode(CityNameCodeMapping.getCityCode(city));
                info.setAddress(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
            }
        } catch (Exception ignored) {
            // no geocoder: coordinates only
        }
        setLocation(info);
        return info;
    }

    /** Drops a pending request. */
    public static void stopLocation() {
        LocationListener listener;
        synchronized (LocationManager.class) {
            listener = pendingListener;
            pendingListener = null;
        }
        android.location.LocationManager lm = CallalinConfig.getContext() == null ? null : system();
        if (listener != null && lm != null) {
            lm.removeUpdates(listener);
        }
    }
}
