package cn.callalin.bitauto.sharepref;

import android.content.Context;
import android.preference.PreferenceManager;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * Read access to user profile and app state keys in the default shared preferences. String fields
 * default to "" and flags to false.
 */
public final class UserInfoPrefs extends SharedPreferencesHelper {

    public UserInfoPrefs(Context context) {
        super(PreferenceManager.getDefaultSharedPreferences(context));
    }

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
     * Key spelling, "Quesion" included, must stay the same as the editor's or saved values will
     * not be found.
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

    public StringPrefField bitAutoRecommendBrands() {
        return stringField("bitAutoRecommendBrands", "");
    }

    public StringPrefField bitAutoRecommendSerials() {
        return stringField("bitAutoRecommendSerials", "");
    }

    public StringPrefField bitAutoRecommendTime() {
        return stringField("bitAutoRecommendTime", "");
    }

    public StringPrefField bitAutoLastLaunchTime() {
        return stringField("bitAutoLastLaunchTime", "");
    }

    /**
     * Each call makes a new editor over the same preferences.
     */
    public UserInfoPrefs$UserInfoPrefsEditor edit() {
        return new UserInfoPrefs$UserInfoPrefsEditor(getSharedPreferences());
    }
}
