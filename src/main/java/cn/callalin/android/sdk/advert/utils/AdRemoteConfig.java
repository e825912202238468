/*
 * Holds three advert limits read from the JSON stored under the "advert_config" preference: aspect
 * ratio tolerance, image text threshold, and how many seconds download info is kept. Each getter
 * returns its cached value once that value is positive; otherwise it calls refreshConfig.
 * refreshConfig only schedules the parsing on AdTaskManager's pool, so that same call still
 * returns the value held before parsing ends.
 */
package cn.callalin.android.sdk.advert.utils;

import android.support.annotation.RestrictTo;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;

import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.GROUP_ID)
public class AdRemoteConfig {

    private static float aspectRatioDif = -1;
    private static float imageTextThreshold;
    private static long maxSecondDownloadInfoKeep;
    /**
     * Two days in seconds, 24 * 60 * 60 * 2 = 172800. It is returned whenever no positive keep
     * time is held.
     */
    public static final int MAX_SECOND_DOWNLOAD_INFO_KEEP = 24*60*60*2;

    public static float getMaxAspectRationDif() {
        if (aspectRatioDif > 0) {
            return aspectRatioDif;
        }
        refreshConfig();
        return aspectRatioDif;
    }

    public static float getMaxImageTextShowThreshold() {
        if (imageTextThreshold > 0) {
            return imageTextThreshold;
        }
        refreshConfig();
        return imageTextThreshold;
    }

    public static void refreshConfig() {

        final String config = CallalinConfig.getPreferences().getString("advert_config", null);
        if (!StringUtils.isEmpty(config)) {
            AdTaskManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (AdRemoteConfig.class) {
                        try {
                            JSONObject object = new JSONObject(config);
                            // The limits sit inside the "data" object. Missing keys become -1, and
                            // a missing "data" object leaves all three fields unchanged.
                            object = object.optJSONObject("data");

                            if (object != null) {
                                aspectRatioDif = (float) object.optDouble("tolerance_rate", -1);
                                imageTextThreshold = (float) object.optDouble("image_text_threshold", -1);
                                maxSecondDownloadInfoKeep = object.optLong("keep_download_second", -1);
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    public static long getMaxDownloadInfoKeepSecond() {
        if (maxSecondDownloadInfoKeep > 0) {
            return maxSecondDownloadInfoKeep;
        }
        refreshConfig();
        return MAX_SECOND_DOWNLOAD_INFO_KEEP;
    }
}
