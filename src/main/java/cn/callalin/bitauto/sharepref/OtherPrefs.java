/*
 * Holds miscellaneous app flags and strings stored in the "bit_auto_other" preference file, using
 * the reflection-based load and save of AbstractSharePref. from() keeps one cached instance and
 * rebuilds it from storage after it has been saved, so callers change values through the chained
 * setters and then call save(). Keys come from accessor names, so renaming a getter or setter
 * changes which stored key it reads or writes.
 */
package cn.callalin.bitauto.sharepref;

public class OtherPrefs extends AbstractSharePref {

    /**
     * Cached instance returned by from(); replaced after each save, so references obtained before
     * a save no longer match what from() returns.
     */
    private static OtherPrefs otherPrefs;
    private static final String SHARE_NAME = "bit_auto_other";

    private String recommendTime;
    private String recommendBrands;
    private String recommendSerials;
    /**
     * Field initializers to false have no lasting effect on loaded instances, because
     * fromSharePrefs calls every setter with the stored value or false.
     */
    private boolean isWarehousePush;
    private boolean getPriceAlertQuestionSuccess = false; //是否提交降价提醒问卷调查
    private boolean testDriveAlertQuestionSuccess = false;//是否提交试驾提醒问卷调查
    private boolean isGotFreeAssurance;
    private String lastLaunchTime;
    private boolean chooseCarHelperGuideShown = false; // 是否展示了选车Dna的Dialog
    /**
     * Loaded as 0 when no value is stored.
     */
    private int entranceTimes;
    private String practiceSubmitSerials;

    /**
     * Returns the same object until save() is called on it; the next call after that loads a new
     * one.
     */
    public static OtherPrefs from() {
        if (otherPrefs == null || otherPrefs.saved) {
            otherPrefs = fromSharePrefs(OtherPrefs.class, SHARE_NAME);
        }
        return otherPrefs;
    }

    public String getRecommendTime() {
        return recommendTime;
    }

    public OtherPrefs setRecommendTime(String recommendTime) {
        this.recommendTime = recommendTime;
        return this;
    }

    public String getRecommendBrands() {
        return recommendBrands;
    }

    public OtherPrefs setRecommendBrands(String recommendBrands) {
        this.recommendBrands = recommendBrands;
        return this;
    }

    public String getRecommendSerials() {
        return recommendSerials;
    }

    public OtherPrefs setRecommendSerials(String recommendSerials) {
        this.recommendSerials = recommendSerials;
        return this;
    }

    /**
     * The getter drops the is prefix of its field, so its key is "warehousepush", matching
     * setWarehousePush.
     */
    public boolean getWarehousePush() {
        return isWarehousePush;
    }

    public OtherPrefs setWarehousePush(boolean warehousePush) {
        isWarehousePush = warehousePush;
        return this;
    }

    /**
     * The doubled Get is part of the key: both accessors map to "getpricealertquestionsuccess".
     */
    public boolean getGetPriceAlertQuestionSuccess() {
        return getPriceAlertQuestionSuccess;
    }

    public OtherPrefs setGetPriceAlertQuestionSuccess(boolean getPriceAlertQuestionSuccess) {
        this.getPriceAlertQuestionSuccess = getPriceAlertQuestionSuccess;
        return this;
    }

    public boolean getTestDriveAlertQuestionSuccess() {
        return testDriveAlertQuestionSuccess;
    }

    public OtherPrefs setTestDriveAlertQuestionSuccess(boolean testDriveAlertQuestionSuccess) {
        this.testDriveAlertQuestionSuccess = testDriveAlertQuestionSuccess;
        return this;
    }

    public boolean getGotFreeAssurance() {
        return isGotFreeAssurance;
    }

    public OtherPrefs setGotFreeAssurance(boolean gotFreeAssurance) {
        isGotFreeAssurance = gotFreeAssurance;
        return this;
    }

    public String getLastLaunchTime() {
        return lastLaunchTime;
    }

    public OtherPrefs setLastLaunchTime(String lastLaunchTime) {
        this.lastLaunchTime = lastLaunchTime;
        return this;
    }

    public boolean getChooseCarHelperGuideShown() {
        return chooseCarHelperGuideShown;
    }

    public OtherPrefs setChooseCarHelperGuideShown(boolean chooseCarHelperGuideShown) {
        this.chooseCarHelperGuideShown = chooseCarHelperGuideShown;
        return this;
    }

    public int getEntranceTimes() {
        return entranceTimes;
    }

    public OtherPrefs setEntranceTimes(int entranceTimes) {
        this.entranceTimes = entranceTimes;
        return this;
    }

    public String getPracticeSubmitSerials() {
        return practiceSubmitSerials;
    }

    public OtherPrefs setPracticeSubmitSerials(String practiceSubmitSerials) {
        this.practiceSubmitSerials = practiceSubmitSerials;
        return this;
    }

    @Override
    protected String getShareName() {
        return SHARE_NAME;
    }

}
