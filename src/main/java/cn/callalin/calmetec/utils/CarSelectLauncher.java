/*
 * Opens the car picker from an activity with fixed display options, so only the selection depth
 * varies per caller, and tags the request with CAR_SELECT_REQUEST_CODE.
 */
package cn.callalin.calmetec.utils;

import android.app.Activity;

import cn.callalin.android.select.car.library.AscSelectCarLauncher;
import cn.callalin.android.select.car.library.AscSelectCarParam;

public class CarSelectLauncher {


    public static final int CAR_SELECT_REQUEST_CODE = 101;

    private CarSelectLauncher() {
    }

    public static void launchCarSelect(Activity activity, int style) {
        // Search is the only list feature turned on, and just one car can be picked.
        AscSelectCarLauncher.launch(activity, AscSelectCarParam.create()
                        .showAllModel(false)
                        .multiSelect(false)
                        .showRecent(false)
                        .showAllBrand(false)
                        .showSearch(true)
                        .selectDepth(style)
                        .showAllSerial(false)
                , CAR_SELECT_REQUEST_CODE);
    }
}
