package util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.megvii.demo.utils.SpUtils;

/** Keeps the last known position where the attestation reads it (LOCATION_LATITUDE_SP_KEY, LOCATION_lONGITUDE_SP_KEY). */
public class LocationUtil {
    public static void startLocation(Context context) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    SpUtils.putString(context, "LOCATION_LATITUDE_SP_KEY", String.valueOf(location.getLatitude()));
                    SpUtils.putString(context, "LOCATION_lONGITUDE_SP_KEY", String.valueOf(location.getLongitude()));
                    return;
                }
            } catch (SecurityException e) {
                return;
            }
        }
    }
}
