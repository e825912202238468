package com.solvino.qichebaojia.lib.sharepref;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.callalin.android.wuhan.b.c;
import cn.callalin.android.wuhan.b.d;
import cn.callalin.android.wuhan.b.e;
import cn.callalin.android.wuhan.b.m;

/**
 * Typed accessors over the app's default SharedPreferences. Each getter names its key and the
 * value returned when the key is absent.
 */
public final class ImagePrefs extends m {
    public ImagePrefs(Context context) {
        super(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /**
     * Each call returns a new editor over the same preferences.
     */
    public ImagePrefsEditor edit() {
        return new ImagePrefsEditor(getSharedPreferences());
    }

    public d notWifiMinSize() {
        return booleanField("notWifiMinSize", true);
    }

    /**
     * Setters here must use the same key strings as the getters above.
     */
    public static final class ImagePrefsEditor extends e<ImagePrefsEditor> {
        ImagePrefsEditor(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public c<ImagePrefsEditor> notWifiMinSize() {
            return booleanField("notWifiMinSize");
        }
    }
}
