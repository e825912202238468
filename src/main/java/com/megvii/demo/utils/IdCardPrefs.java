/*
 * Stores ID-card capture settings (orientation and card side) and a per-install identifier in the
 * meg_idcard_quality preference file through PreferenceUtils. Each read supplies its own default:
 * vertical true and card side 1.
 */
package com.megvii.demo.utils;

import android.content.Context;
import android.util.Base64;

import java.util.UUID;

public class IdCardPrefs {
    public static String getUuid(Context context) {
        String uuid = PreferenceUtils.getString(context,
                "meg_idcard_quality",
                "key_uuid", "");
        // The id is generated once and then saved, so later calls return the same value. It is the
        // Base64 text of a random UUID string, and Base64.DEFAULT ends that text with a newline.
        if ("".equals(uuid)) {
            uuid = Base64.encodeToString(UUID.randomUUID().toString().getBytes(), Base64.DEFAULT);
            PreferenceUtils.putString(context,
                    "meg_idcard_quality",
                    "key_uuid", uuid);
        }
        return uuid;
    }

    public static void setVertical(Context ctx, boolean isvertical) {
        PreferenceUtils.putBoolean(ctx,
                "meg_idcard_quality",
                "ISVERTICAL",
                isvertical);
    }

    public static boolean isVertical(Context ctx) {
        return PreferenceUtils.getBoolean(ctx,
                "meg_idcard_quality",
                "ISVERTICAL", true);
    }

    public static void setCardSide(Context ctx, int cardside) {
        PreferenceUtils.putInt(ctx,
                "meg_idcard_quality",
                "CARDSIDE",
                cardside);
    }

    public static int getCardSide(Context ctx) {
        return PreferenceUtils.getInt(ctx, "meg_idcard_quality",
                "CARDSIDE", 1);
    }
}
