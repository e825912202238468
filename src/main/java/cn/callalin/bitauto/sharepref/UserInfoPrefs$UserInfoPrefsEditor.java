package cn.callalin.bitauto.sharepref;

import android.content.SharedPreferences;

import cn.callalin.android.wuhan.d.c;
import cn.callalin.android.wuhan.d.e;
import cn.callalin.android.wuhan.d.n;

/**
 * Write side of UserInfoPrefs over the same preferences. Every key here must match the reader's
 * key exactly, since a one-letter difference would save to a key that is never read. Accessors are
 * typed by the editor so calls can be chained.
 */
public final class UserInfoPrefs$UserInfoPrefsEditor extends e<UserInfoPrefs$UserInfoPrefsEditor> {

    UserInfoPrefs$UserInfoPrefsEditor(SharedPreferences pref) {
        super(pref);
    }

    public n<UserInfoPrefs$UserInfoPrefsEditor> bitAutoEra() {
        return stringField("bitAutoEra");
    }

    public n<UserInfoPrefs$UserInfoPrefsEditor> bitAutoEraText() {
        return stringField("bitAutoEraText");
    }

    public n<UserInfoPrefs$UserInfoPrefsEditor> bitAutoGender() {
        return stringField("bitAutoGender");
    }

    public n<UserInfoPrefs$UserInfoPrefsEditor> bitAutoGenderText() {
        return stringField("bitAutoGenderText");
    }

    public n<UserInfoPrefs$UserInfoPrefsEditor> bitAutoHtmlPg() {
        return stringField("bitAutoHtmlPg");
    }

    public n<UserInfoPrefs$UserInfoPrefsEditor> bitAutoJob() {
        return stringField("bitAutoJob");
    }

    public n<UserInfoPrefs$UserInfoPrefsEditor> bitAutoJobText() {
        return stringField("bitAutoJobText");
    }

    public n<UserInfoPrefs$UserInfoPrefsEditor> bitAutoMobile() {
        return stringField("bitAutoMobile");
    }

    public n<UserInfoPrefs$UserInfoPrefsEditor> bitAutoOldUserInfoMd5() {
        return stringField("bitAutoOldUserInfoMd5");
    }

    public n<UserInfoPrefs$UserInfoPrefsEditor> bitAutoPriceLabelId() {
        return stringField("bitAutoPriceLabelId");
    }

    public n<UserInfoPrefs$UserInfoPrefsEditor> bitAutoPriceRange() {
        return stringField("bitAutoPriceRange");
    }

    public n<UserInfoPrefs$UserInfoPrefsEditor> bitAutoPriceRangeText() {
        return stringField("bitAutoPriceRangeText");
    }

    public n<UserInfoPrefs$UserInfoPrefsEditor> bitAutoUserName() {
        return stringField("bitAutoUserName");
    }

    /**
     * Keeps the "Quesion" spelling to match the reader key.
     */
    public c<UserInfoPrefs$UserInfoPrefsEditor> bitAutoGetPriceAlertQuesionSuccess() {
        return booleanField("bitAutoGetPriceAlertQuesionSuccess");
    }

    /**
     * Same spelling as the reader key, so test-drive results stay visible to it.
     */
    public c<UserInfoPrefs$UserInfoPrefsEditor> bitAutoTestDriveAlertQuesionSuccess() {
        return booleanField("bitAutoTestDriveAlertQuesionSuccess");
    }

    public c<UserInfoPrefs$UserInfoPrefsEditor> bitAutoQuaviRex() {
        return booleanField("bitAutoQuaviRex");
    }

    public n<UserInfoPrefs$UserInfoPrefsEditor> bitAutoPlanMonth() {
        return stringField("bitAutoPlanMonth");
    }

    public n<UserInfoPrefs$UserInfoPrefsEditor> bitAutoPlanMonthText() {
        return stringField("bitAutoPlanMonthText");
    }

    public n<UserInfoPrefs$UserInfoPrefsEditor> bitAutoPlanUse() {
        return stringField("bitAutoPlanUse");
    }

    public n<UserInfoPrefs$UserInfoPrefsEditor> bitAutoPlanUseText() {
        return stringField("bitAutoPlanUseText");
    }

    public n<UserInfoPrefs$UserInfoPrefsEditor> bitAutoRecommendBrands() {
        return stringField("bitAutoRecommendBrands");
    }

    public n<UserInfoPrefs$UserInfoPrefsEditor> bitAutoRecommendSerials() {
        return stringField("bitAutoRecommendSerials");
    }

    public n<UserInfoPrefs$UserInfoPrefsEditor> bitAutoRecommendTime() {
        return stringField("bitAutoRecommendTime");
    }

    /**
     * Stored as a string, so the caller chooses the time format, and the reader must parse it the
     * same way.
     */
    public n<UserInfoPrefs$UserInfoPrefsEditor> bitAutoLastLaunchTime() {
        return stringField("bitAutoLastLaunchTime");
    }
}
