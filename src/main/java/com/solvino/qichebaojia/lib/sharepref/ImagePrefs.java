/*
 * Gives typed access to one boolean setting, notWifiMinSize, kept in the app's default
 * SharedPreferences. Reads go through notWifiMinSize(), which returns a default while nothing is
 * stored. Writes go through edit(), then the editor field's put, then apply().
 */
package com.solvino.qichebaojia.lib.sharepref;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;

public final class ImagePrefs extends SharedPreferencesHelper {
    public ImagePrefs(Context context) {
        super(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public ImagePrefsEditor edit() {
        return new ImagePrefsEditor(getSharedPreferences());
    }

    /**
     * Reads true while the key is absent, so the setting counts as on until false is stored
     * through the editor.
     */
    public BooleanPrefField notWifiMinSize() {
        return booleanField("notWifiMinSize", true);
    }

    public static final class ImagePrefsEditor extends EditorHelper<ImagePrefsEditor> {
        ImagePrefsEditor(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public BooleanPrefEditorField<ImagePrefsEditor> notWifiMinSize() {
            return booleanField("notWifiMinSize");
        }
    }
}
