package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.sdk.advert.bean.Ad;

/**
 * Remembers when and how often each ad space was shown.
 */
public class AdRecordManager {
    private static final AdRecordManager INSTANCE = new AdRecordManager();

    public static AdRecordManager getInstance() {
        return INSTANCE;
    }

    public void record(Ad ad) {
        if (ad == null) {
            return;
        }
        SharedPreferences sp = CallalinConfig.getContext().getSharedPreferences("__ad_record__", Context.MODE_PRIVATE);
        sp.edit().putLong("time_" + ad.getId(), System.currentTimeMillis())
                .putInt("count_" + ad.getId(), sp.getInt("count_" + ad.getId(), 0) + 1)
                .apply();
    }
}
