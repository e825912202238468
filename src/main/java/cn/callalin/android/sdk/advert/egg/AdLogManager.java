/*
 * Keeps per-ad debug logs in private SharedPreferences, bucketed by ad id, ad item id and hour,
 * and rebuilds them as AdLog groups for a dialog. log appends text under a key from makeKey,
 * getAllLogs splits each key back into its parts, and removeAdLog recomputes the same keys to
 * delete entries. The key layout and the date pattern must therefore stay in step across all
 * three. A second preferences file holds only the switch read by isLogEnable.
 */
package cn.callalin.android.sdk.advert.egg;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AdLogManager {
    private final SharedPreferences sp;
    private final SimpleDateFormat simpleDateFormat;

    private final SharedPreferences debugLock;


    private static final String SPLIT = "_";
    /**
     * The pattern has no underscore, so it never collides with SPLIT when keys are split apart; it
     * keeps precision only down to the hour.
     */
    private static final String YY_MM_DD = "yy-MM-dd:HH";
    /**
     * Built eagerly, so CallalinConfig must already hold a context when the class is first loaded.
     */
    private static AdLogManager ourInstance = new AdLogManager();

    public static AdLogManager getInstance() {
        return ourInstance;
    }

    private AdLogManager() {
        sp = CallalinConfig.getContext().getSharedPreferences("_sdf_", Context.MODE_PRIVATE);
        simpleDateFormat = new SimpleDateFormat(YY_MM_DD, Locale.getDefault());
        debugLock = CallalinConfig.getContext().getSharedPreferences("_dbe_", Context.MODE_PRIVATE);
    }

    public boolean isLogEnable() {
        return debugLock.getBoolean("_dbe_", false);
    }

    public void setLogEnable(boolean enable) {
        debugLock.edit().putBoolean("_dbe_", enable).apply();
    }

    public void clear() {
        sp.edit().clear().apply();
    }

    /**
     * Empty text is dropped; otherwise the line is appended to whatever this ad item already
     * logged in the current hour, prefixed by a line break and [adId,adItemId].
     */
    public void log(int adId, int adItemId, String logs) {
        // 不允许空
        if (!StringUtils.isEmpty(logs)) {

            Date now = new Date();
            String key = makeKey(adId, adItemId, now);

            String oldLogs = sp.getString(key, null);
            sp.edit().putString(key, (oldLogs == null ? "" : oldLogs) + "\r\n[" + adId + "," + adItemId + "]" + logs).apply();
        }
    }

    @NonNull
    private String makeKey(int adId, int adItemId, Date date) {
        String key;
        String formatDate = simpleDateFormat.format(date);
        if (adItemId > 0) {
            key = adId + SPLIT + adItemId + SPLIT + formatDate;
        } else {
            key = adId + SPLIT + formatDate;
        }
        return key;
    }

    public List<AdLog> getAllLogs() {
        Map<String, ?> objectMap = sp.getAll();

        List<AdLog> adLogs = new ArrayList<>();

        for (String key : objectMap.keySet()) {
            String[] split = key.split(SPLIT);

            int adId;
            int adItemId;
            Date date;
            // Three parts mean an item key; anything else is read as an ad-only key with item id
            // 0, mirroring makeKey. A date that cannot be parsed falls back to the current time.
            if (split.length == 3) {
                adId = Integer.parseInt(split[0]);
                adItemId = Integer.parseInt(split[1]);
                try {
                    date = simpleDateFormat.parse(split[2]);
                } catch (ParseException e) {
                    e.printStackTrace();
                    date = new Date();
                }
            } else {
                adId = Integer.parseInt(split[0]);
                adItemId = 0;
                try {
                    date = simpleDateFormat.parse(split[1]);
                } catch (ParseException e) {
                    e.printStackTrace();
                    date = new Date();
                }
            }
            String logs = (String) objectMap.get(key);

            AdItemLog adItemLog = new AdItemLog();
            adItemLog.setAdItemId(adItemId);
            adItemLog.setLogs(logs);
            adItemLog.setTime(date);

            // Groups entries by ad id with a linear search, so each ad appears once and its items
            // follow the map's iteration order.
            AdLog adLog = null;
            for (AdLog item : adLogs) {
                if (item.getAdId() == adId) {
                    adLog = item;
                    break;
                }
            }
            if (adLog == null) {
                adLog = new AdLog();
                adLog.setAdId(adId);
                adLog.getAdItemLogList().add(adItemLog);
                adLogs.add(adLog);
            } else {
                adLog.getAdItemLogList().add(adItemLog);
            }
        }


        return adLogs;
    }

    public void showLogDialog() {
        Activity activity = CallalinConfig.getCurrentActivity();
        if (activity != null) {
            AdLogDialog adLogDialog = new AdLogDialog();
            adLogDialog.show(activity.getFragmentManager(), "logDialog");
        }
    }


    public void removeAdLog(AdLog adLog) {
        if (adLog != null) {
            List<AdItemLog> adItemLogList = adLog.getAdItemLogList();
            // Each key is rebuilt from the item's stored time; a time parsed from a key formats
            // back to the same hour string, so the matching entry is removed.
            for (AdItemLog adItemLog : adItemLogList) {
                sp.edit().remove(makeKey(adLog.getAdId(), adItemLog.getAdItemId(), adItemLog.getTime())).apply();
            }
        }


    }

    public SimpleDateFormat getSimpleDateFormat() {
        return simpleDateFormat;
    }
}
