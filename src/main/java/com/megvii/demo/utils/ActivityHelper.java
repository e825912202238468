package com.megvii.demo.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.util.List;
import java.util.Locale;

public class ActivityHelper {
    /** The place at the position as "city,district,street"; "" when it can't be looked up. */
    public static String getAddress(Context context, double latitude, double longitude) {
        try {
            List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (found == null || found.isEmpty()) {
                return "";
            }
            Address address = found.get(0);
            return nonNull(address.getLocality()) + "," + nonNull(address.getSubLocality()) + "," + nonNull(address.getThoroughfare());
        } catch (Exception e) {
            return "";
        }
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
