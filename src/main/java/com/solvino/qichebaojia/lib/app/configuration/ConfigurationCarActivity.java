package com.solvino.qichebaojia.lib.app.configuration;

import android.content.Context;

import java.util.ArrayList;

/**
 * The full parameters of one car: the compare page for that car alone.
 */
public class ConfigurationCarActivity extends ConfigurationActivity {

    public static void launch(Context context, long carId) {
        ArrayList<String> ids = new ArrayList<>(1);
        ids.add(String.valueOf(carId));
        ConfigurationActivity.launch(context, ids);
    }
}
