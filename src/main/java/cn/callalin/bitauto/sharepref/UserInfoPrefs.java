package cn.callalin.bitauto.sharepref;

import android.content.Context;
import android.preference.PreferenceManager;

import cn.callalin.android.wuhan.d.d;
import cn.callalin.android.wuhan.d.m;
import cn.callalin.android.wuhan.d.o;

/**
 * Read access to user profile and app state keys in the default shared preferences. String fields
 * default to "" and flags to false.
 */
public final class UserInfoPrefs extends m {

    public UserInfoPrefs(Context context) {
        super(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public o bitAutoEra() {
        return stringField("bitAutoEra", "");
    }

    public o bitAutoEraText() {
        return stringField("bitAutoEraText", "");
    }

    public o bitAutoGender() {
        return stringField("bitAutoGender", "");
    }

    public o bitAutoGenderText() {
        return stringField("bitAutoGenderText", "");
    }

    public o bitAutoHtmlPg() {
        return stringField("bitAutoHtmlPg", "");
    }

    public o bitAutoJob() {
        return stringField("bitAutoJob", "");
    }

    public o bitAutoJobText() {
        return stringField("bitAutoJobText", "");
    }

    public o bitAutoMobile() {
        return stringField("bitAutoMobile", "");
    }

    public o bitAutoOldUserInfoMd5() {
        return stringField("bitAutoOldUserInfoMd5", "");
    }

    public o bitAutoPriceLabelId() {
        return stringField("bitAutoPriceLabelId", "");
    }

    public o bitAutoPriceRange() {
        return stringField("bitAutoPriceRange", "");
    }

    public o bitAutoPriceRangeText() {
        return stringField("bitAutoPriceRangeText", "");
    }

    public o bitAutoUserName() {
        return stringField("bitAutoUserName", "");
    }

    /**
     * Key spelling, "Quesion" included, must stay the same as the editor's or saved values will
     * not be found.
     */
    public d bitAutoGetPriceAlertQuesionSuccess() {
        return booleanField("bitAutoGetPriceAlertQuesionSuccess", false);
    }

    public d bitAutoTestDriveAlertQuesionSuccess() {
        return booleanField("bitAutoTestDriveAlertQuesionSuccess", false);
    }

    public d bitAutoQuaviRex() {
        return booleanField("bitAutoQuaviRex", false);
    }

    public o bitAutoPlanMonth() {
        return stringField("bitAutoPlanMonth", "");
    }

    public o bitAutoPlanMonthText() {
        return stringField("bitAutoPlanMonthText", "");
    }

    public o bitAutoPlanUse() {
        return stringField("bitAutoPlanUse", "");
    }

    public o bitAutoPlanUseText() {
        return stringField("bitAutoPlanUseText", "");
    }

    public o bitAutoRecommendBrands() {
        return stringField("bitAutoRecommendBrands", "");
    }

    public o bitAutoRecommendSerials() {
        return stringField("bitAutoRecommendSerials", "");
    }

    public o bitAutoRecommendTime() {
        return stringField("bitAutoRecommendTime", "");
    }

    public o bitAutoLastLaunchTime() {
        return stringField("bitAutoLastLaunchTime", "");
    }

    /**
     * Each call makes a new editor over the same preferences.
     */
    public UserInfoPrefs$UserInfoPrefsEditor edit() {
        return new UserInfoPrefs$UserInfoPrefsEditor(getSharedPreferences());
    }
}
