/*
 * Static facade over the MoonClient singleton that holds the slot ids for the home, popup and
 * banner slots. Calls that need a context use CallalinConfig's. start loads the app list
 * asynchronously and triggers the home slot when the callback fires.
 */
package cn.callalin.calmetec.utils;

import android.content.Context;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.download.client.ResultCallback;
import cn.callalin.android.moon.AppManager;
import cn.callalin.android.moon.entity.App;
import cn.callalin.android.qichetoutiao.lib.detail.OpenWithToutiaoManager;
import cn.callalin.android.moon.model.MoonRequest;

import java.util.List;

public class MoonManager {

    private static final String MOON_SLOT_HOME = "moon1";
    private static final String MOON_SLOT_POPUP = "moon301";

    private static final String MOON_SLOT_BANNER = "moon9";
    private static final int MOON_DEFAULT_TYPE = 1;

    public static void init(Context context) {
        AppManager.init(context);
    }

    public static boolean isMoonAvailable() {
        return AppManager.getInstance().isAvailable();
    }

    public static void openMoon(Context context) {
        AppManager.getInstance().open(context);
    }

    public static void closeMoon() {
        AppManager.getInstance().close();
    }

    public static void setMoonEnabled(boolean enabled) {
        AppManager.getInstance().setEnabled(enabled);
    }

    public static boolean tryShowMoonPopup() {
        // tryShowMoonPopup returns MoonClient's boolean result, while showMoonPopup builds the
        // same popup slot and returns nothing.
        final MoonRequest slotId = new MoonRequest(MOON_SLOT_POPUP, MOON_DEFAULT_TYPE, 2);
        return AppManager.getInstance().tryShow(CallalinConfig.getContext(), slotId);
    }

    public static boolean isToutiaoOpened() {
        // This answer comes from OpenWithToutiaoManager, not from MoonClient.
        return OpenWithToutiaoManager.isAvailable(CallalinConfig.getContext());
    }

    public static void showMoonPopup() {
        MoonRequest slotId = new MoonRequest(MOON_SLOT_POPUP, MOON_DEFAULT_TYPE, 2);
        AppManager.getInstance().show(CallalinConfig.getContext(), slotId);
    }

    public static void start() {
        AppManager.getInstance().loadApps(new ResultCallback() {

            @Override
            public void onResult(Object data) {
                // The raw list is cast unchecked. handleApps ignores its contents and only
                // triggers the home slot once loading reports a result.
                handleApps((List) data);
            }

            public void handleApps(List<App> data) {
                AppManager.getInstance().trigger(CallalinConfig.getContext(), new MoonRequest(MOON_SLOT_HOME));
            }
        });

        // This starts right after loadApps is called, not after its callback, so banner and app
        // loading run independently.
        loadMoonBanner();
    }

    public static void loadMoonBanner() {
        AppManager.getInstance().loadBanner(CallalinConfig.getContext(), new MoonRequest(MOON_SLOT_BANNER), false);
    }
}
