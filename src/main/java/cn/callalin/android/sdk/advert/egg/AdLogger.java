package cn.callalin.android.sdk.advert.egg;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.egg.data.AdLogType;

/**
 * Debug log of the ad SDK: printed, and kept per ad space and item while debug logging is on.
 */
public final class AdLogger {

    private AdLogger() {
    }

    public static void log(String message) {
        log(0, 0, message);
    }

    public static void log(String message, String tag) {
        log(0, 0, tag + ": " + message);
    }

    public static void log(int adId, String message, AdLogType... types) {
        log(adId, 0, message, types);
    }

    public static void log(Ad ad, String message, AdLogType... types) {
        log(ad == null ? 0 : ad.getId(), 0, message, types);
    }

    public static void log(AdItem item, String message, AdLogType... types) {
        logItem(item, message, types);
    }

    public static void logItem(AdItem item, String message, AdLogType... types) {
        log(item == null ? 0 : item.getAdId(), item == null ? 0 : item.getAdvertId(), message, types);
    }

    private static void log(int adId, int advertId, String message, AdLogType... types) {
        boolean error = false;
        for (AdLogType type : types) {
            error |= type == AdLogType.ERROR;
        }
        if (error) {
            cn.callalin.android.sdk.advert.utils.AdLogger.e(adId, advertId, message);
        } else {
            cn.callalin.android.sdk.advert.utils.AdLogger.d(adId, advertId, message);
        }
    }
}
