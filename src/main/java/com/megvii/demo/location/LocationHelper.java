/*
 * Checks whether the system GPS, network or passive location providers are switched on, and shows
 * a blocking dialog that can send the user to the system location settings. All three checks go
 * through one LocationManager query. The three dialog methods form a chain in which each fills in
 * values and calls the next, ending in showLocationDialogWithButtons.
 */
package com.megvii.demo.location;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.UiThread;

import com.megvii.demo.R;

/**
 * 定位辅助工具
 */

public class LocationHelper {

    /**
     * 是否开启Gps定位
     */
    public static boolean isGpsEnabled(@NonNull Context context) {
        return isProviderEnabled2(context, LocationManager.GPS_PROVIDER);
    }

    /**
     * 是否开启网络定位
     */
    public static boolean isNetworkEnabled(@NonNull Context context) {
        return isProviderEnabled2(context, LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 是否开启被动定位
     */
    public static boolean isPassiveEnabled(@NonNull Context context) {
        return isProviderEnabled2(context, LocationManager.PASSIVE_PROVIDER);
    }

    @UiThread
    public static void showLocationDialog(@NonNull Context context) {
        showLocationDialogWithMessage(context, R.string.location_dialog_message);
    }

    @UiThread
    public static void showLocationDialogWithMessage(@NonNull Context context, @StringRes int message) {
        showLocationDialogWithButtons(context, message, R.string.location_dialog_settings,
                R.string.location_dialog_cancel);
    }

    /**
     * The dialog is not cancelable, so neither the back key nor an outside touch closes it and the
     * user must pick a button. The positive button opens the system location-source settings
     * screen, so context must be able to start an activity. The negative button only dismisses the
     * dialog and leaves the providers as they were.
     */
    @UiThread
    public static void showLocationDialogWithButtons(@NonNull final Context context,
                                                     @StringRes int message, @StringRes int positiveBtn,
                                                     @StringRes int negativeBtn){
        new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton(positiveBtn, new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which){
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                }).setNegativeButton(negativeBtn, new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which){
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * LocationManager is looked up from the context on every call, so the result is the provider
     * state at that moment and does not update afterwards.
     */
    private static boolean isProviderEnabled2(@NonNull Context context, @NonNull String provider) {
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(provider);
    }
}
