/*
 * Typed access to string and boolean values in the default shared preferences, under fixed key
 * names. Each reader method binds one key with a default of "" for strings or false for booleans.
 * edit() returns an editor whose methods write to the same key names. Writes take effect when the
 * editor's apply() is called. Readers and editor methods meet only through the key strings, so a
 * key renamed on one side stops matching the other.
 */
package cn.callalin.bitauto.sharepref;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class UserInfoPrefs extends SharedPreferencesHelper {

    /**
     * Uses the context's default preferences file, so these keys share a namespace with any other
     * code that uses that file.
     */
    public UserInfoPrefs(Context context) {
        super(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /**
     * A missing key reads as "", so a value never stored cannot be told apart from a stored empty
     * string.
     */
    public StringPrefField bitAutoEra() {
        return stringField("bitAutoEra", "");
    }

    public StringPrefField bitAutoEraText() {
        return stringField("bitAutoEraText", "");
    }

    public StringPrefField bitAutoGender() {
        return stringField("bitAutoGender", "");
    }

    public StringPrefField bitAutoGenderText() {
        return stringField("bitAutoGenderText", "");
    }

    public StringPrefField bitAutoHtmlPg() {
        return stringField("bitAutoHtmlPg", "");
    }

    public StringPrefField bitAutoJob() {
        return stringField("bitAutoJob", "");
    }

    public StringPrefField bitAutoJobText() {
        return stringField("bitAutoJobText", "");
    }

    public StringPrefField bitAutoMobile() {
        return stringField("bitAutoMobile", "");
    }

    /**
     * Stored and read back as an opaque string; nothing here computes or checks it.
     */
    public StringPrefField bitAutoOldUserInfoMd5() {
        return stringField("bitAutoOldUserInfoMd5", "");
    }

    public StringPrefField bitAutoPriceLabelId() {
        return stringField("bitAutoPriceLabelId", "");
    }

    public StringPrefField bitAutoPriceRange() {
        return stringField("bitAutoPriceRange", "");
    }

    public StringPrefField bitAutoPriceRangeText() {
        return stringField("bitAutoPriceRangeText", "");
    }

    public StringPrefField bitAutoUserName() {
        return stringField("bitAutoUserName", "");
    }

    /**
     * The boolean flags read false until they are stored as true.
     */
    public BooleanPrefField bitAutoGetPriceAlertQuesionSuccess() {
        return booleanField("bitAutoGetPriceAlertQuesionSuccess", false);
    }

    public BooleanPrefField bitAutoTestDriveAlertQuesionSuccess() {
        return booleanField("bitAutoTestDriveAlertQuesionSuccess", false);
    }

    public BooleanPrefField bitAutoQuaviRex() {
        return booleanField("bitAutoQuaviRex", false);
    }

    public StringPrefField bitAutoPlanMonth() {
        return stringField("bitAutoPlanMonth", "");
    }

    public StringPrefField bitAutoPlanMonthText() {
        return stringField("bitAutoPlanMonthText", "");
    }

    public StringPrefField bitAutoPlanUse() {
        return stringField("bitAutoPlanUse", "");
    }

    public StringPrefField bitAutoPlanUseText() {
        return stringField("bitAutoPlanUseText", "");
    }

    /**
     * The recommended brands and serials are single strings whose format is set by whatever code
     * writes them.
     */
    public StringPrefField bitAutoRecommendBrands() {
        return stringField("bitAutoRecommendBrands", "");
    }

    public StringPrefField bitAutoRecommendSerials() {
        return stringField("bitAutoRecommendSerials", "");
    }

    /**
     * Times are kept as strings, so any comparison or parsing is left to the callers.
     */
    public StringPrefField bitAutoRecommendTime() {
        return stringField("bitAutoRecommendTime", "");
    }

    public StringPrefField bitAutoLastLaunchTime() {
        return stringField("bitAutoLastLaunchTime", "");
    }

    /**
     * Each call creates a new editor over the same preferences object. Changes made through one
     * editor are not shared with another unless it is applied.
     */
    public UserInfoPrefsEditor edit() {
        return new UserInfoPrefsEditor(getSharedPreferences());
    }

    /**
     * Its methods return field editors typed to this class, so several puts can be chained before
     * apply().
     */
    public static final class UserInfoPrefsEditor extends EditorHelper<UserInfoPrefsEditor> {

        UserInfoPrefsEditor(SharedPreferences pref) {
            super(pref);
        }

        /**
         * Each key string here must equal the one used by the matching reader above, or the
         * written value is never read back.
         */
        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoEra() {
            return stringField("bitAutoEra");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoEraText() {
            return stringField("bitAutoEraText");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoGender() {
            return stringField("bitAutoGender");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoGenderText() {
            return stringField("bitAutoGenderText");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoHtmlPg() {
            return stringField("bitAutoHtmlPg");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoJob() {
            return stringField("bitAutoJob");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoJobText() {
            return stringField("bitAutoJobText");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoMobile() {
            return stringField("bitAutoMobile");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoOldUserInfoMd5() {
            return stringField("bitAutoOldUserInfoMd5");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoPriceLabelId() {
            return stringField("bitAutoPriceLabelId");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoPriceRange() {
            return stringField("bitAutoPriceRange");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoPriceRangeText() {
            return stringField("bitAutoPriceRangeText");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoUserName() {
            return stringField("bitAutoUserName");
        }

        /**
         * The boolean editors pair with the reader flags, which default to false.
         */
        public BooleanPrefEditorField<UserInfoPrefsEditor> bitAutoGetPriceAlertQuesionSuccess() {
            return booleanField("bitAutoGetPriceAlertQuesionSuccess");
        }

        public BooleanPrefEditorField<UserInfoPrefsEditor> bitAutoTestDriveAlertQuesionSuccess() {
            return booleanField("bitAutoTestDriveAlertQuesionSuccess");
        }

        public BooleanPrefEditorField<UserInfoPrefsEditor> bitAutoQuaviRex() {
            return booleanField("bitAutoQuaviRex");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoPlanMonth() {
            return stringField("bitAutoPlanMonth");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoPlanMonthText() {
            return stringField("bitAutoPlanMonthText");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoPlanUse() {
            return stringField("bitAutoPlanUse");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoPlanUseText() {
            return stringField("bitAutoPlanUseText");
        }

        /**
         * The key strings for these writes match the reader keys, so values written here are
         * visible to the reader methods after apply().
         */
        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoRecommendBrands() {
            return stringField("bitAutoRecommendBrands");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoRecommendSerials() {
            return stringField("bitAutoRecommendSerials");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoRecommendTime() {
            return stringField("bitAutoRecommendTime");
        }

        /**
         * The last key written by the editor, paired with bitAutoLastLaunchTime on the reader
         * side.
         */
        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoLastLaunchTime() {
            return stringField("bitAutoLastLaunchTime");
        }
    }
}
