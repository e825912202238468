/*
 * Exposes typed readers and a chained editor for user profile values, choices and one-time flags
 * kept in the app's default SharedPreferences. Each reader method binds a key string to a default
 * that is returned while the key is absent. Each matching editor method binds the same key, so a
 * value put there is read back through the reader. Writing takes edit(), then one or more put
 * calls chained on the editor, then apply() from EditorHelper, which stores them together.
 * ImagePrefs uses the same default preferences file, so key strings must stay distinct across both
 * classes.
 */
package com.solvino.qichebaojia.lib.sharepref;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class UserInfoPrefs extends SharedPreferencesHelper {
    /**
     * Passes in the context's default SharedPreferences, so every instance built from any context
     * of the app reads and writes one shared store rather than a file private to this class.
     */
    public UserInfoPrefs(Context context) {
        super(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /**
     * Each call returns a new editor. The editor constructor is package-private, so code outside
     * this package can reach it only through this method. Nothing is stored until apply() is
     * called on the returned editor.
     */
    public UserInfoPrefsEditor edit() {
        return new UserInfoPrefsEditor(getSharedPreferences());
    }

    /**
     * Flags named as first-time checks default to true. On a fresh install, or after the key is
     * cleared, they read true until the editor writes false.
     */
    public BooleanPrefField bjFirstOpenCutDown() {
        return booleanField("bjFirstOpenCutDown", true);
    }

    /**
     * The stored key is isFirstEnterBestCollection, not the method name. The editor method of the
     * same name uses the same string; renaming either key alone would make reads fall back to the
     * true default.
     */
    public BooleanPrefField bjFirstEnterBestCollection() {
        return booleanField("isFirstEnterBestCollection", true);
    }

    /**
     * Like the one above, this reads the key isFirstEnterApp, which differs from the method name.
     * Existing installs keep their value only while this string stays unchanged.
     */
    public BooleanPrefField bjFirstEnterApp() {
        return booleanField("isFirstEnterApp", true);
    }

    /**
     * Plain state flags default to false, so an absent key reads as not set.
     */
    public BooleanPrefField bjHasAuthority() {
        return booleanField("bjHasAuthority", false);
    }

    public BooleanPrefField bjChangedMode() {
        return booleanField("bjChangedMode", false);
    }

    public BooleanPrefField bjQuaviRex() {
        return booleanField("bjQuaviRex", false);
    }

    /**
     * String fields here default to an empty string. Callers get that value both before anything
     * was stored and after an empty value was put, so the value alone cannot tell the two cases
     * apart.
     */
    public StringPrefField bjRecommendTime() {
        return stringField("bjRecommendTime", "");
    }

    public StringPrefField bjRecommendBrands() {
        return stringField("bjRecommendBrands", "");
    }

    public BooleanPrefField bjRecommendHasChanged() {
        return booleanField("bjRecommendHasChanged", false);
    }

    public BooleanPrefField bjFirstRedEnvelope() {
        return booleanField("bjFirstRedEnvelope", true);
    }

    public StringPrefField bjRecommendSerials() {
        return stringField("bjRecommendSerials", "");
    }

    public StringPrefField bjRecommendNewSerials() {
        return stringField("bjRecommendNewSerials", "");
    }

    public StringPrefField bjRecommendNewEnergySerials() {
        return stringField("bjRecommendNewEnergySerials", "");
    }

    public StringPrefField bjPlanMonth() {
        return stringField("bjPlanMonth", "");
    }

    /**
     * Values come in pairs such as bjPlanMonth and bjPlanMonthText, held under separate keys. The
     * editor writes each one separately, so keeping a pair in step needs both put calls chained on
     * the same editor before apply().
     */
    public StringPrefField bjPlanMonthText() {
        return stringField("bjPlanMonthText", "");
    }

    public StringPrefField bjPlanUse() {
        return stringField("bjPlanUse", "");
    }

    public StringPrefField bjPlanUseText() {
        return stringField("bjPlanUseText", "");
    }

    public StringPrefField bjJob() {
        return stringField("bjJob", "");
    }

    public StringPrefField bjJobText() {
        return stringField("bjJobText", "");
    }

    public StringPrefField bjEra() {
        return stringField("bjEra", "");
    }

    public StringPrefField bjEraText() {
        return stringField("bjEraText", "");
    }

    public StringPrefField bjGender() {
        return stringField("bjGender", "");
    }

    public StringPrefField bjGenderText() {
        return stringField("bjGenderText", "");
    }

    public StringPrefField bjUserName() {
        return stringField("bjUserName", "");
    }

    public StringPrefField bjMobile() {
        return stringField("bjMobile", "");
    }

    public StringPrefField bjValidatedMobile() {
        return stringField("bjValidatedMobile", "");
    }

    /**
     * Reads 0 until a long is stored under this key. SharedPreferences throws ClassCastException
     * if the key holds another type, so every write must put a long.
     */
    public LongPrefField bjLastCancelDealer() {
        return longField("bjLastCancelDealer", 0L);
    }

    /**
     * Range fields default to the hyphenated string 0-0, unlike the empty default of other string
     * fields. Code that splits the value on the hyphen gets 0 and 0 on first run. The matching
     * Text field defaults to the display string 不限.
     */
    public StringPrefField bjPriceRange() {
        return stringField("bjPriceRange", "0-0");
    }

    public StringPrefField bjDNAPriceRange() {
        return stringField("bjDNAPriceRange", "0-0");
    }

    public StringPrefField bjPriceRangeText() {
        return stringField("bjPriceRangeText", "不限");
    }

    public StringPrefField bjDNAPriceRangeText() {
        return stringField("bjDNAPriceRangeText", "不限");
    }

    /**
     * Area code and area name default together to 000000 and 全国, so the pair agrees before any
     * area is stored. Writing only one of them through the editor breaks that pairing.
     */
    public StringPrefField bjAreaCode() {
        return stringField("bjAreaCode", "000000");
    }

    public StringPrefField bjAreaName() {
        return stringField("bjAreaName", "全国");
    }

    public BooleanPrefField bjGetPriceAlertQuesionSuccess() {
        return booleanField("bjGetPriceAlertQuesionSuccess", false);
    }

    public BooleanPrefField bjTestDriveAlertQuesionSuccess() {
        return booleanField("bjTestDriveAlertQuesionSuccess", false);
    }

    /**
     * The method name differs from its key bjHtmlPg. The editor method bitAutoHtmlPg writes the
     * same key, so both must change together.
     */
    public StringPrefField bitAutoHtmlPg() {
        return stringField("bjHtmlPg", "");
    }

    public StringPrefField bjPriceLabelId() {
        return stringField("bjPriceLabelId", "");
    }

    public StringPrefField bjBirthday() {
        return stringField("bjBirthday", "");
    }

    public BooleanPrefField isGettedFreeAssurance() {
        return booleanField("isGettedFreeAssurance", false);
    }

    public BooleanPrefField hasEnteredDna() {
        return booleanField("hasEnteredDna", false);
    }

    public StringPrefField bjNumberRangePrice() {
        return stringField("bjNumberRangePrice", "0-0");
    }

    public StringPrefField bjSuvPrice() {
        return stringField("bjSuvPrice", "0-0");
    }

    public StringPrefField bjSuvPriceText() {
        return stringField("bjSuvPriceText", "不限");
    }

    public StringPrefField bjHotPrice() {
        return stringField("bjHotPrice", "0-0");
    }

    public StringPrefField bjHotPriceText() {
        return stringField("bjHotPriceText", "不限");
    }

    /**
     * Unlike the other ranges, this one defaults to 0-151, so a first read already holds a
     * non-zero upper part. The paired text field still defaults to 不限.
     */
    public StringPrefField bjSlideRangePrice() {
        return stringField("bjSlideRangePrice", "0-151");
    }

    public StringPrefField bjNumberRangePriceText() {
        return stringField("bjNumberRangePriceText", "不限");
    }

    public StringPrefField bjSlideRangePriceText() {
        return stringField("bjSlideRangePriceText", "不限");
    }

    /**
     * bjFirstEnterCanpei and bjFirstEnterModelCanpei are separate keys, each defaulting to true,
     * so clearing one flag leaves the other reading true.
     */
    public BooleanPrefField bjFirstEnterCanpei() {
        return booleanField("bjFirstEnterCanpei", true);
    }

    public BooleanPrefField bjHasShowCutdownNav() {
        return booleanField("bjHasShowCutdownNav", false);
    }

    public BooleanPrefField bjFirstEnterModelCanpei() {
        return booleanField("bjFirstEnterModelCanpei", true);
    }

    /**
     * Int field that reads -1 while the key is absent, so a stored id of 0 reads differently from
     * no stored id.
     */
    public IntPrefField bjLastGetPriceSerialId() {
        return intField("bjLastGetPriceSerialId", -1);
    }

    public StringPrefField bjSelectedCompares() {
        return stringField("bjSelectedCompares", "");
    }

    public BooleanPrefField bjNeedUpdate() {
        return booleanField("bjNeedUpdate", false);
    }

    public StringPrefField bjNeedUpdateInfo() {
        return stringField("bjNeedUpdateInfo", "");
    }

    public BooleanPrefField bjNeedUpdateRedDotHomePage() {
        return booleanField("bjNeedUpdateRedDotHomePage", false);
    }

    public BooleanPrefField bjNeedUpdateRedDotSetting() {
        return booleanField("bjNeedUpdateRedDotSetting", false);
    }

    /**
     * Unlike the other credits-mall flags below, which default to false, this one defaults to true
     * and reads true until false is written.
     */
    public BooleanPrefField bjCreditsMallRedDotMine() {
        return booleanField("bjCreditsMallRedDotMine", true);
    }

    public BooleanPrefField bjCreditsMallSubmitOrder() {
        return booleanField("bjCreditsMallSubmitOrder", false);
    }

    public BooleanPrefField bjCreditsMallCompareCar() {
        return booleanField("bjCreditsMallCompareCar", false);
    }

    public BooleanPrefField bjCreditsMallFavorite() {
        return booleanField("bjCreditsMallFavorite", false);
    }

    public BooleanPrefField bjCreditsMallShare() {
        return booleanField("bjCreditsMallShare", false);
    }

    public BooleanPrefField bjCreditsMallLogin() {
        return booleanField("bjCreditsMallLogin", false);
    }

    public BooleanPrefField bjCreditsMallTaste() {
        return booleanField("bjCreditsMallTaste", false);
    }

    /**
     * Defaults to -1L rather than the 0L used by bjLastCancelDealer, so code comparing it with a
     * stored long sees -1 on the first read.
     */
    public LongPrefField bjLastShowChangePriceDialog() {
        return longField("bjLastShowChangePriceDialog", -1L);
    }

    /**
     * Counter defaulting to 0. A change is a get here followed by a put on an editor and apply();
     * for example, reading 2 and putting 3.
     */
    public IntPrefField bjContinuousCancelChangePriceDialog() {
        return intField("bjContinuousCancelChangePriceDialog", 0);
    }

    /**
     * Editor returned by edit(). Each method returns a field whose put call stores a value under
     * its key and hands back this editor, so several puts can be chained before one apply(). Key
     * strings must match the reader methods exactly, because a reader falls back to its default
     * whenever the key differs.
     */
    public static final class UserInfoPrefsEditor extends EditorHelper<UserInfoPrefsEditor> {
        UserInfoPrefsEditor(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public BooleanPrefEditorField<UserInfoPrefsEditor> bjChangedMode() {
            return booleanField("bjChangedMode");
        }

        public BooleanPrefEditorField<UserInfoPrefsEditor> bjHasAuthority() {
            return booleanField("bjHasAuthority");
        }

        public BooleanPrefEditorField<UserInfoPrefsEditor> bjFirstOpenCutDown() {
            return booleanField("bjFirstOpenCutDown");
        }

        /**
         * Writes isFirstEnterBestCollection, the same key the reader bjFirstEnterBestCollection
         * uses.
         */
        public BooleanPrefEditorField<UserInfoPrefsEditor> bjFirstEnterBestCollection() {
            return booleanField("isFirstEnterBestCollection");
        }

        /**
         * Writes isFirstEnterApp, matching the reader key.
         */
        public BooleanPrefEditorField<UserInfoPrefsEditor> bjFirstEnterApp() {
            return booleanField("isFirstEnterApp");
        }

        /**
         * Must be put as a long to match the reader's longField. SharedPreferences throws
         * ClassCastException when a key holds a different type than the getter asks for.
         */
        public LongPrefEditorField<UserInfoPrefsEditor> bjLastCancelDealer() {
            return longField("bjLastCancelDealer");
        }

        public BooleanPrefEditorField<UserInfoPrefsEditor> bjQuaviRex() {
            return booleanField("bjQuaviRex");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjRecommendTime() {
            return stringField("bjRecommendTime");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjRecommendBrands() {
            return stringField("bjRecommendBrands");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjRecommendSerials() {
            return stringField("bjRecommendSerials");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjRecommendNewSerials() {
            return stringField("bjRecommendNewSerials");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjRecommendNewEnergySerials() {
            return stringField("bjRecommendNewEnergySerials");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjPlanMonth() {
            return stringField("bjPlanMonth");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjPlanMonthText() {
            return stringField("bjPlanMonthText");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjPlanUse() {
            return stringField("bjPlanUse");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjPlanUseText() {
            return stringField("bjPlanUseText");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjJob() {
            return stringField("bjJob");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjJobText() {
            return stringField("bjJobText");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjEra() {
            return stringField("bjEra");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjEraText() {
            return stringField("bjEraText");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjGender() {
            return stringField("bjGender");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjGenderText() {
            return stringField("bjGenderText");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjUserName() {
            return stringField("bjUserName");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjMobile() {
            return stringField("bjMobile");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjValidatedMobile() {
            return stringField("bjValidatedMobile");
        }

        /**
         * Writing this and bjPriceRangeText in one chain stores the range and its display text in
         * the same apply().
         */
        public StringPrefEditorField<UserInfoPrefsEditor> bjPriceRange() {
            return stringField("bjPriceRange");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjDNAPriceRange() {
            return stringField("bjDNAPriceRange");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjPriceRangeText() {
            return stringField("bjPriceRangeText");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjDNAPriceRangeText() {
            return stringField("bjDNAPriceRangeText");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjAreaCode() {
            return stringField("bjAreaCode");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjAreaName() {
            return stringField("bjAreaName");
        }

        public BooleanPrefEditorField<UserInfoPrefsEditor> bjGetPriceAlertQuesionSuccess() {
            return booleanField("bjGetPriceAlertQuesionSuccess");
        }

        public BooleanPrefEditorField<UserInfoPrefsEditor> bjTestDriveAlertQuesionSuccess() {
            return booleanField("bjTestDriveAlertQuesionSuccess");
        }

        /**
         * Writes key bjHtmlPg, matching the reader bitAutoHtmlPg.
         */
        public StringPrefEditorField<UserInfoPrefsEditor> bitAutoHtmlPg() {
            return stringField("bjHtmlPg");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjPriceLabelId() {
            return stringField("bjPriceLabelId");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjBirthday() {
            return stringField("bjBirthday");
        }

        public BooleanPrefEditorField<UserInfoPrefsEditor> isGettedFreeAssurance() {
            return booleanField("isGettedFreeAssurance");
        }

        public BooleanPrefEditorField<UserInfoPrefsEditor> hasEnteredDna() {
            return booleanField("hasEnteredDna");
        }

        public BooleanPrefEditorField<UserInfoPrefsEditor> bjHasShowCutdownNav() {
            return booleanField("bjHasShowCutdownNav");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjNumberRangePrice() {
            return stringField("bjNumberRangePrice");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjNumberRangePriceText() {
            return stringField("bjNumberRangePriceText");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjSuvPrice() {
            return stringField("bjSuvPrice");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjSuvPriceText() {
            return stringField("bjSuvPriceText");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjHotPrice() {
            return stringField("bjHotPrice");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjHotPriceText() {
            return stringField("bjHotPriceText");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjSlideRangePrice() {
            return stringField("bjSlideRangePrice");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjSlideRangePriceText() {
            return stringField("bjSlideRangePriceText");
        }

        public BooleanPrefEditorField<UserInfoPrefsEditor> bjFirstEnterCanpei() {
            return booleanField("bjFirstEnterCanpei");
        }

        public BooleanPrefEditorField<UserInfoPrefsEditor> bjFirstEnterModelCanpei() {
            return booleanField("bjFirstEnterModelCanpei");
        }

        /**
         * Put an int here to match the reader's intField and its -1 default.
         */
        public IntPrefEditorField<UserInfoPrefsEditor> bjLastGetPriceSerialId() {
            return intField("bjLastGetPriceSerialId");
        }

        public BooleanPrefEditorField<UserInfoPrefsEditor> bjRecommendHasChanged() {
            return booleanField("bjRecommendHasChanged");
        }

        public BooleanPrefEditorField<UserInfoPrefsEditor> bjFirstRedEnvelope() {
            return booleanField("bjFirstRedEnvelope");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjSelectedCompares() {
            return stringField("bjSelectedCompares");
        }

        public BooleanPrefEditorField<UserInfoPrefsEditor> bjNeedUpdate() {
            return booleanField("bjNeedUpdate");
        }

        public StringPrefEditorField<UserInfoPrefsEditor> bjNeedUpdateInfo() {
            return stringField("bjNeedUpdateInfo");
        }

        public BooleanPrefEditorField<UserInfoPrefsEditor> bjNeedUpdateRedDotHomePage() {
            return booleanField("bjNeedUpdateRedDotHomePage");
        }

        public BooleanPrefEditorField<UserInfoPrefsEditor> bjNeedUpdateRedDotSetting() {
            return booleanField("bjNeedUpdateRedDotSetting");
        }

        /**
         * Its reader defaults to true, so the flag reads false only after false is put here and
         * applied.
         */
        public BooleanPrefEditorField<UserInfoPrefsEditor> bjCreditsMallRedDotMine() {
            return booleanField("bjCreditsMallRedDotMine");
        }

        public BooleanPrefEditorField<UserInfoPrefsEditor> bjCreditsMallSubmitOrder() {
            return booleanField("bjCreditsMallSubmitOrder");
        }

        public BooleanPrefEditorField<UserInfoPrefsEditor> bjCreditsMallCompareCar() {
            return booleanField("bjCreditsMallCompareCar");
        }

        public BooleanPrefEditorField<UserInfoPrefsEditor> bjCreditsMallFavorite() {
            return booleanField("bjCreditsMallFavorite");
        }

        public BooleanPrefEditorField<UserInfoPrefsEditor> bjCreditsMallShare() {
            return booleanField("bjCreditsMallShare");
        }

        public BooleanPrefEditorField<UserInfoPrefsEditor> bjCreditsMallLogin() {
            return booleanField("bjCreditsMallLogin");
        }

        public BooleanPrefEditorField<UserInfoPrefsEditor> bjCreditsMallTaste() {
            return booleanField("bjCreditsMallTaste");
        }

        /**
         * Put a long here, matching the type of the reader's -1L default.
         */
        public LongPrefEditorField<UserInfoPrefsEditor> bjLastShowChangePriceDialog() {
            return longField("bjLastShowChangePriceDialog");
        }

        /**
         * Pairs with the reader counter that defaults to 0. Put an int here to keep the key's
         * stored type consistent.
         */
        public IntPrefEditorField bjContinuousCancelChangePriceDialog() {
            return intField("bjContinuousCancelChangePriceDialog");
        }
    }
}
