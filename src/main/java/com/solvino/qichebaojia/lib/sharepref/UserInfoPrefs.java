package com.solvino.qichebaojia.lib.sharepref;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.callalin.android.wuhan.b.c;
import cn.callalin.android.wuhan.b.d;
import cn.callalin.android.wuhan.b.e;
import cn.callalin.android.wuhan.b.h;
import cn.callalin.android.wuhan.b.i;
import cn.callalin.android.wuhan.b.j;
import cn.callalin.android.wuhan.b.k;
import cn.callalin.android.wuhan.b.m;
import cn.callalin.android.wuhan.b.n;
import cn.callalin.android.wuhan.b.o;

/**
 * Typed accessors over the default SharedPreferences, so these keys share one namespace with
 * ImagePrefs and any other default-preferences user. A key string must not be reused with a
 * different value type.
 */
public final class UserInfoPrefs extends m {
    public UserInfoPrefs(Context context) {
        super(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /**
     * Each call returns a new editor bound to the same preferences.
     */
    public UserInfoPrefsEditor edit() {
        return new UserInfoPrefsEditor(getSharedPreferences());
    }

    /**
     * First-time flags default to true until something writes false.
     */
    public d bjFirstOpenCutDown() {
        return booleanField("bjFirstOpenCutDown", true);
    }

    /**
     * The method name and the stored key differ; the editor uses the same
     * "isFirstEnterBestCollection" key, and renaming either side alone would split reads from
     * writes.
     */
    public d bjFirstEnterBestCollection() {
        return booleanField("isFirstEnterBestCollection", true);
    }

    /**
     * The stored key is "isFirstEnterApp", not the method name; the editor method of the same name
     * writes that key.
     */
    public d bjFirstEnterApp() {
        return booleanField("isFirstEnterApp", true);
    }

    public d bjHasAuthority() {
        return booleanField("bjHasAuthority", false);
    }

    public d bjChangedMode() {
        return booleanField("bjChangedMode", false);
    }

    public d bjQuaviRex() {
        return booleanField("bjQuaviRex", false);
    }

    /**
     * Empty string is the absent value for all plain string fields here, so callers cannot tell an
     * unset key from a stored empty value.
     */
    public o bjRecommendTime() {
        return stringField("bjRecommendTime", "");
    }

    public o bjRecommendBrands() {
        return stringField("bjRecommendBrands", "");
    }

    public d bjRecommendHasChanged() {
        return booleanField("bjRecommendHasChanged", false);
    }

    public d bjFirstRedEnvelope() {
        return booleanField("bjFirstRedEnvelope", true);
    }

    public o bjRecommendSerials() {
        return stringField("bjRecommendSerials", "");
    }

    public o bjRecommendNewSerials() {
        return stringField("bjRecommendNewSerials", "");
    }

    public o bjRecommendNewEnergySerials() {
        return stringField("bjRecommendNewEnergySerials", "");
    }

    public o bjPlanMonth() {
        return stringField("bjPlanMonth", "");
    }

    public o bjPlanMonthText() {
        return stringField("bjPlanMonthText", "");
    }

    public o bjPlanUse() {
        return stringField("bjPlanUse", "");
    }

    public o bjPlanUseText() {
        return stringField("bjPlanUseText", "");
    }

    public o bjJob() {
        return stringField("bjJob", "");
    }

    public o bjJobText() {
        return stringField("bjJobText", "");
    }

    public o bjEra() {
        return stringField("bjEra", "");
    }

    public o bjEraText() {
        return stringField("bjEraText", "");
    }

    public o bjGender() {
        return stringField("bjGender", "");
    }

    public o bjGenderText() {
        return stringField("bjGenderText", "");
    }

    public o bjUserName() {
        return stringField("bjUserName", "");
    }

    public o bjMobile() {
        return stringField("bjMobile", "");
    }

    public o bjValidatedMobile() {
        return stringField("bjValidatedMobile", "");
    }

    /**
     * Defaults to 0 when never written, unlike bjLastShowChangePriceDialog which defaults to -1.
     */
    public k bjLastCancelDealer() {
        return longField("bjLastCancelDealer", 0L);
    }

    /**
     * Range fields are stored as "low-high" text; "0-0" is the default when nothing was chosen.
     */
    public o bjPriceRange() {
        return stringField("bjPriceRange", "0-0");
    }

    public o bjDNAPriceRange() {
        return stringField("bjDNAPriceRange", "0-0");
    }

    /**
     * Each range text field defaults to "不限", which pairs with the "0-0" default of its range
     * field; write both together so they stay consistent.
     */
    public o bjPriceRangeText() {
        return stringField("bjPriceRangeText", "不限");
    }

    public o bjDNAPriceRangeText() {
        return stringField("bjDNAPriceRangeText", "不限");
    }

    /**
     * Area code and name default as a pair, "000000" with "全国"; change them together.
     */
    public o bjAreaCode() {
        return stringField("bjAreaCode", "000000");
    }

    public o bjAreaName() {
        return stringField("bjAreaName", "全国");
    }

    public d bjGetPriceAlertQuesionSuccess() {
        return booleanField("bjGetPriceAlertQuesionSuccess", false);
    }

    public d bjTestDriveAlertQuesionSuccess() {
        return booleanField("bjTestDriveAlertQuesionSuccess", false);
    }

    /**
     * Stored under "bjHtmlPg" rather than the method name; the editor's bitAutoHtmlPg writes the
     * same key.
     */
    public o bitAutoHtmlPg() {
        return stringField("bjHtmlPg", "");
    }

    public o bjPriceLabelId() {
        return stringField("bjPriceLabelId", "");
    }

    public o bjBirthday() {
        return stringField("bjBirthday", "");
    }

    public d isGettedFreeAssurance() {
        return booleanField("isGettedFreeAssurance", false);
    }

    public d hasEnteredDna() {
        return booleanField("hasEnteredDna", false);
    }

    public o bjNumberRangePrice() {
        return stringField("bjNumberRangePrice", "0-0");
    }

    public o bjSuvPrice() {
        return stringField("bjSuvPrice", "0-0");
    }

    public o bjSuvPriceText() {
        return stringField("bjSuvPriceText", "不限");
    }

    public o bjHotPrice() {
        return stringField("bjHotPrice", "0-0");
    }

    public o bjHotPriceText() {
        return stringField("bjHotPriceText", "不限");
    }

    /**
     * Unlike the other ranges, this default is "0-151" rather than "0-0", while its text still
     * defaults to "不限".
     */
    public o bjSlideRangePrice() {
        return stringField("bjSlideRangePrice", "0-151");
    }

    public o bjNumberRangePriceText() {
        return stringField("bjNumberRangePriceText", "不限");
    }

    public o bjSlideRangePriceText() {
        return stringField("bjSlideRangePriceText", "不限");
    }

    public d bjFirstEnterCanpei() {
        return booleanField("bjFirstEnterCanpei", true);
    }

    public d bjHasShowCutdownNav() {
        return booleanField("bjHasShowCutdownNav", false);
    }

    public d bjFirstEnterModelCanpei() {
        return booleanField("bjFirstEnterModelCanpei", true);
    }

    /**
     * -1 is returned when no serial id has been saved.
     */
    public i bjLastGetPriceSerialId() {
        return intField("bjLastGetPriceSerialId", -1);
    }

    public o bjSelectedCompares() {
        return stringField("bjSelectedCompares", "");
    }

    public d bjNeedUpdate() {
        return booleanField("bjNeedUpdate", false);
    }

    public o bjNeedUpdateInfo() {
        return stringField("bjNeedUpdateInfo", "");
    }

    public d bjNeedUpdateRedDotHomePage() {
        return booleanField("bjNeedUpdateRedDotHomePage", false);
    }

    public d bjNeedUpdateRedDotSetting() {
        return booleanField("bjNeedUpdateRedDotSetting", false);
    }

    public d bjCreditsMallRedDotMine() {
        return booleanField("bjCreditsMallRedDotMine", true);
    }

    public d bjCreditsMallSubmitOrder() {
        return booleanField("bjCreditsMallSubmitOrder", false);
    }

    public d bjCreditsMallCompareCar() {
        return booleanField("bjCreditsMallCompareCar", false);
    }

    public d bjCreditsMallFavorite() {
        return booleanField("bjCreditsMallFavorite", false);
    }

    public d bjCreditsMallShare() {
        return booleanField("bjCreditsMallShare", false);
    }

    public d bjCreditsMallLogin() {
        return booleanField("bjCreditsMallLogin", false);
    }

    public d bjCreditsMallTaste() {
        return booleanField("bjCreditsMallTaste", false);
    }

    /**
     * -1 is returned when the dialog time has never been saved.
     */
    public k bjLastShowChangePriceDialog() {
        return longField("bjLastShowChangePriceDialog", -1L);
    }

    /**
     * Starts at 0 when the key is absent.
     */
    public i bjContinuousCancelChangePriceDialog() {
        return intField("bjContinuousCancelChangePriceDialog", 0);
    }

    /**
     * Every setter must use the same key string as its getter; bjFirstEnterBestCollection,
     * bjFirstEnterApp and bitAutoHtmlPg write keys that differ from their method names.
     */
    public static final class UserInfoPrefsEditor extends e<UserInfoPrefsEditor> {
        UserInfoPrefsEditor(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public c<UserInfoPrefsEditor> bjChangedMode() {
            return booleanField("bjChangedMode");
        }

        public c<UserInfoPrefsEditor> bjHasAuthority() {
            return booleanField("bjHasAuthority");
        }

        public c<UserInfoPrefsEditor> bjFirstOpenCutDown() {
            return booleanField("bjFirstOpenCutDown");
        }

        public c<UserInfoPrefsEditor> bjFirstEnterBestCollection() {
            return booleanField("isFirstEnterBestCollection");
        }

        public c<UserInfoPrefsEditor> bjFirstEnterApp() {
            return booleanField("isFirstEnterApp");
        }

        public j<UserInfoPrefsEditor> bjLastCancelDealer() {
            return longField("bjLastCancelDealer");
        }

        public c<UserInfoPrefsEditor> bjQuaviRex() {
            return booleanField("bjQuaviRex");
        }

        public n<UserInfoPrefsEditor> bjRecommendTime() {
            return stringField("bjRecommendTime");
        }

        public n<UserInfoPrefsEditor> bjRecommendBrands() {
            return stringField("bjRecommendBrands");
        }

        public n<UserInfoPrefsEditor> bjRecommendSerials() {
            return stringField("bjRecommendSerials");
        }

        public n<UserInfoPrefsEditor> bjRecommendNewSerials() {
            return stringField("bjRecommendNewSerials");
        }

        public n<UserInfoPrefsEditor> bjRecommendNewEnergySerials() {
            return stringField("bjRecommendNewEnergySerials");
        }

        public n<UserInfoPrefsEditor> bjPlanMonth() {
            return stringField("bjPlanMonth");
        }

        public n<UserInfoPrefsEditor> bjPlanMonthText() {
            return stringField("bjPlanMonthText");
        }

        public n<UserInfoPrefsEditor> bjPlanUse() {
            return stringField("bjPlanUse");
        }

        public n<UserInfoPrefsEditor> bjPlanUseText() {
            return stringField("bjPlanUseText");
        }

        public n<UserInfoPrefsEditor> bjJob() {
            return stringField("bjJob");
        }

        public n<UserInfoPrefsEditor> bjJobText() {
            return stringField("bjJobText");
        }

        public n<UserInfoPrefsEditor> bjEra() {
            return stringField("bjEra");
        }

        public n<UserInfoPrefsEditor> bjEraText() {
            return stringField("bjEraText");
        }

        public n<UserInfoPrefsEditor> bjGender() {
            return stringField("bjGender");
        }

        public n<UserInfoPrefsEditor> bjGenderText() {
            return stringField("bjGenderText");
        }

        public n<UserInfoPrefsEditor> bjUserName() {
            return stringField("bjUserName");
        }

        public n<UserInfoPrefsEditor> bjMobile() {
            return stringField("bjMobile");
        }

        public n<UserInfoPrefsEditor> bjValidatedMobile() {
            return stringField("bjValidatedMobile");
        }

        public n<UserInfoPrefsEditor> bjPriceRange() {
            return stringField("bjPriceRange");
        }

        public n<UserInfoPrefsEditor> bjDNAPriceRange() {
            return stringField("bjDNAPriceRange");
        }

        public n<UserInfoPrefsEditor> bjPriceRangeText() {
            return stringField("bjPriceRangeText");
        }

        public n<UserInfoPrefsEditor> bjDNAPriceRangeText() {
            return stringField("bjDNAPriceRangeText");
        }

        public n<UserInfoPrefsEditor> bjAreaCode() {
            return stringField("bjAreaCode");
        }

        public n<UserInfoPrefsEditor> bjAreaName() {
            return stringField("bjAreaName");
        }

        public c<UserInfoPrefsEditor> bjGetPriceAlertQuesionSuccess() {
            return booleanField("bjGetPriceAlertQuesionSuccess");
        }

        public c<UserInfoPrefsEditor> bjTestDriveAlertQuesionSuccess() {
            return booleanField("bjTestDriveAlertQuesionSuccess");
        }

        public n<UserInfoPrefsEditor> bitAutoHtmlPg() {
            return stringField("bjHtmlPg");
        }

        public n<UserInfoPrefsEditor> bjPriceLabelId() {
            return stringField("bjPriceLabelId");
        }

        public n<UserInfoPrefsEditor> bjBirthday() {
            return stringField("bjBirthday");
        }

        public c<UserInfoPrefsEditor> isGettedFreeAssurance() {
            return booleanField("isGettedFreeAssurance");
        }

        public c<UserInfoPrefsEditor> hasEnteredDna() {
            return booleanField("hasEnteredDna");
        }

        public c<UserInfoPrefsEditor> bjHasShowCutdownNav() {
            return booleanField("bjHasShowCutdownNav");
        }

        public n<UserInfoPrefsEditor> bjNumberRangePrice() {
            return stringField("bjNumberRangePrice");
        }

        public n<UserInfoPrefsEditor> bjNumberRangePriceText() {
            return stringField("bjNumberRangePriceText");
        }

        public n<UserInfoPrefsEditor> bjSuvPrice() {
            return stringField("bjSuvPrice");
        }

        public n<UserInfoPrefsEditor> bjSuvPriceText() {
            return stringField("bjSuvPriceText");
        }

        public n<UserInfoPrefsEditor> bjHotPrice() {
            return stringField("bjHotPrice");
        }

        public n<UserInfoPrefsEditor> bjHotPriceText() {
            return stringField("bjHotPriceText");
        }

        public n<UserInfoPrefsEditor> bjSlideRangePrice() {
            return stringField("bjSlideRangePrice");
        }

        public n<UserInfoPrefsEditor> bjSlideRangePriceText() {
            return stringField("bjSlideRangePriceText");
        }

        public c<UserInfoPrefsEditor> bjFirstEnterCanpei() {
            return booleanField("bjFirstEnterCanpei");
        }

        public c<UserInfoPrefsEditor> bjFirstEnterModelCanpei() {
            return booleanField("bjFirstEnterModelCanpei");
        }

        public h<UserInfoPrefsEditor> bjLastGetPriceSerialId() {
            return intField("bjLastGetPriceSerialId");
        }

        public c<UserInfoPrefsEditor> bjRecommendHasChanged() {
            return booleanField("bjRecommendHasChanged");
        }

        public c<UserInfoPrefsEditor> bjFirstRedEnvelope() {
            return booleanField("bjFirstRedEnvelope");
        }

        public n<UserInfoPrefsEditor> bjSelectedCompares() {
            return stringField("bjSelectedCompares");
        }

        public c<UserInfoPrefsEditor> bjNeedUpdate() {
            return booleanField("bjNeedUpdate");
        }

        public n<UserInfoPrefsEditor> bjNeedUpdateInfo() {
            return stringField("bjNeedUpdateInfo");
        }

        public c<UserInfoPrefsEditor> bjNeedUpdateRedDotHomePage() {
            return booleanField("bjNeedUpdateRedDotHomePage");
        }

        public c<UserInfoPrefsEditor> bjNeedUpdateRedDotSetting() {
            return booleanField("bjNeedUpdateRedDotSetting");
        }

        public c<UserInfoPrefsEditor> bjCreditsMallRedDotMine() {
            return booleanField("bjCreditsMallRedDotMine");
        }

        public c<UserInfoPrefsEditor> bjCreditsMallSubmitOrder() {
            return booleanField("bjCreditsMallSubmitOrder");
        }

        public c<UserInfoPrefsEditor> bjCreditsMallCompareCar() {
            return booleanField("bjCreditsMallCompareCar");
        }

        public c<UserInfoPrefsEditor> bjCreditsMallFavorite() {
            return booleanField("bjCreditsMallFavorite");
        }

        public c<UserInfoPrefsEditor> bjCreditsMallShare() {
            return booleanField("bjCreditsMallShare");
        }

        public c<UserInfoPrefsEditor> bjCreditsMallLogin() {
            return booleanField("bjCreditsMallLogin");
        }

        public c<UserInfoPrefsEditor> bjCreditsMallTaste() {
            return booleanField("bjCreditsMallTaste");
        }

        public j<UserInfoPrefsEditor> bjLastShowChangePriceDialog() {
            return longField("bjLastShowChangePriceDialog");
        }

        /**
         * The return type is raw h, unlike the other setters, so chaining from it loses the
         * UserInfoPrefsEditor type.
         */
        public h bjContinuousCancelChangePriceDialog() {
            return intField("bjContinuousCancelChangePriceDialog");
        }
    }
}
