package cn.callalin.bitauto.sharepref;

import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;

/**
 * Write side of UserInfoPrefs over the same preferences. Every key here must match the reader's
 * key exactly, since a one-letter difference would save to a key that is never read. Accessors are
 * typed by the editor so calls can be chained.
 */
public final class UserInfoPrefs$UserInfoPrefsEditor extends EditorHelper<UserInfoPrefs$UserInfoPrefsEditor> {

    UserInfoPrefs$UserInfoPrefsEditor(SharedPreferences pref) {
        super(pref);
    }

    public StringPrefEditorField<UserInfoPrefs$UserInfoPrefsEditor> bitAutoEra() {
        return stringField("bitAutoEra");
    }

    public StringPrefEditorField<UserInfoPrefs$UserInfoPrefsEditor> bitAutoEraText() {
        return stringField("bitAutoEraText");
    }

    public StringPrefEditorField<UserInfoPrefs$UserInfoPrefsEditor> bitAutoGender() {
        return stringField("bitAutoGender");
    }

    public StringPrefEditorField<UserInfoPrefs$UserInfoPrefsEditor> bitAutoGenderText() {
        return stringField("bitAutoGenderText");
    }

    public StringPrefEditorField<UserInfoPrefs$UserInfoPrefsEditor> bitAutoHtmlPg() {
        return stringField("bitAutoHtmlPg");
    }

    public StringPrefEditorField<UserInfoPrefs$UserInfoPrefsEditor> bitAutoJob() {
        return stringField("bitAutoJob");
    }

    public StringPrefEditorField<UserInfoPrefs$UserInfoPrefsEditor> bitAutoJobText() {
        return stringField("bitAutoJobText");
    }

    public StringPrefEditorField<UserInfoPrefs$UserInfoPrefsEditor> bitAutoMobile() {
        return stringField("bitAutoMobile");
    }

    public StringPrefEditorField<UserInfoPrefs$UserInfoPrefsEditor> bitAutoOldUserInfoMd5() {
        return stringField("bitAutoOldUserInfoMd5");
    }

    public StringPrefEditorField<UserInfoPrefs$UserInfoPrefsEditor> bitAutoPriceLabelId() {
        return stringField("bitAutoPriceLabelId");
    }

    public StringPrefEditorField<UserInfoPrefs$UserInfoPrefsEditor> bitAutoPriceRange() {
        return stringField("bitAutoPriceRange");
    }

    public StringPrefEditorField<UserInfoPrefs$UserInfoPrefsEditor> bitAutoPriceRangeText() {
        return stringField("bitAutoPriceRangeText");
    }

    public StringPrefEditorField<UserInfoPrefs$UserInfoPrefsEditor> bitAutoUserName() {
        return stringField("bitAutoUserName");
    }

    /**
     * Keeps the "Quesion" spelling to match the reader key.
     */
    public BooleanPrefEditorField<UserInfoPrefs$UserInfoPrefsEditor> bitAutoGetPriceAlertQuesionSuccess() {
        return booleanField("bitAutoGetPriceAlertQuesionSuccess");
    }

    /**
     * Same spelling as the reader key, so test-drive results stay visible to it.
     */
    public BooleanPrefEditorField<UserInfoPrefs$UserInfoPrefsEditor> bitAutoTestDriveAlertQuesionSuccess() {
        return booleanField("bitAutoTestDriveAlertQuesionSuccess");
    }

    public BooleanPrefEditorField<UserInfoPrefs$UserInfoPrefsEditor> bitAutoQuaviRex() {
        return booleanField("bitAutoQuaviRex");
    }

    public StringPrefEditorField<UserInfoPrefs$UserInfoPrefsEditor> bitAutoPlanMonth() {
        return stringField("bitAutoPlanMonth");
    }

    public StringPrefEditorField<UserInfoPrefs$UserInfoPrefsEditor> bitAutoPlanMonthText() {
        return stringField("bitAutoPlanMonthText");
    }

    public StringPrefEditorField<UserInfoPrefs$UserInfoPrefsEditor> bitAutoPlanUse() {
        return stringField("bitAutoPlanUse");
    }

    public StringPrefEditorField<UserInfoPrefs$UserInfoPrefsEditor> bitAutoPlanUseText() {
        return stringField("bitAutoPlanUseText");
    }

    public StringPrefEditorField<UserInfoPrefs$UserInfoPrefsEditor> bitAutoRecommendBrands() {
        return stringField("bitAutoRecommendBrands");
    }

    public StringPrefEditorField<UserInfoPrefs$UserInfoPrefsEditor> bitAutoRecommendSerials() {
        return stringField("bitAutoRecommendSerials");
    }

    public StringPrefEditorField<UserInfoPrefs$UserInfoPrefsEditor> bitAutoRecommendTime() {
        return stringField("bitAutoRecommendTime");
    }

    /**
     * Stored as a string, so the caller chooses the time format, and the reader must parse it the
     * same way.
     */
    public StringPrefEditorField<UserInfoPrefs$UserInfoPrefsEditor> bitAutoLastLaunchTime() {
        return stringField("bitAutoLastLaunchTime");
    }
}
