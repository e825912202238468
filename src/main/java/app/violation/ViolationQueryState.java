/*
 * Holds the state of one violation query as a plain mutable bean: the car's details, the captcha
 * bitmap and session id, messages and toast settings, UI and dialog selectors, and the returned
 * violation list with its count. Apart from isNeedValidateCode, every member is a plain getter or
 * setter with no validation or synchronization, so fields relate only through how callers set
 * them. Nothing is derived at read time, so values stay exactly as last set.
 */
package app.violation;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.callalin.sdk.weizhang.cityrule.CityRuleLine;
import cn.callalin.sdk.weizhang.data.WeizhangInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ViolationQueryState {
    private static final String localTag = "__local__";

    /**
     * Together with sessionId this decides isNeedValidateCode; both must be set for a validation
     * code step.
     */
    private Bitmap bitmap;

    private String carType;

    private String carColor;

    private String carExpired;

    private String carNumber;

    private String message;

    private String sessionId;

    private Date lastUpdateTime;

    private ArrayList<CityRuleLine> rules;

    private String url122;

    private String toastColor;

    private String toastText;

    private int dialogType;

    private int uiType;

    private boolean isFinalStep;

    private boolean result;

    private String queryStatus;

    /**
     * Starts as an empty list, so getWeizhangList returns non-null until setWeizhangList is given
     * null.
     */
    private List<WeizhangInfo> weizhangList = new ArrayList<WeizhangInfo>();

    /**
     * Stored on its own and not derived from weizhangList; setting one never updates the other.
     */
    private int wzCount;

    /**
     * True only when sessionId is non-null and non-empty and a bitmap is set; either one alone
     * gives false.
     */
    public boolean isNeedValidateCode() {
        return !TextUtils.isEmpty(sessionId) && bitmap != null;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarExpired() {
        return carExpired;
    }

    public void setCarExpired(String carExpired) {
        this.carExpired = carExpired;
    }

    public String getToastText() {
        return toastText;
    }

    public void setToastText(String toastText) {
        this.toastText = toastText;
    }

    public String getToastColor() {
        return toastColor;
    }

    public void setToastColor(String toastColor) {
        this.toastColor = toastColor;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * Returns the held list itself, so changes a caller makes to it show up in this state.
     */
    public List<WeizhangInfo> getWeizhangList() {
        return weizhangList;
    }

    /**
     * Stores the reference as given, without copying and without changing wzCount.
     */
    public void setWeizhangList(List<WeizhangInfo> weizhangList) {
        this.weizhangList = weizhangList;
    }

    public int getDialogType() {
        return dialogType;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    public int getUiType() {
        return uiType;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    public int getWzCount() {
        return wzCount;
    }

    public void setWzCount(int wzCount) {
        this.wzCount = wzCount;
    }

    public ArrayList<CityRuleLine> getRules() {
        return rules;
    }

    public void setRules(ArrayList<CityRuleLine> rules) {
        this.rules = rules;
    }

    public String getUrl122() {
        return url122;
    }

    public void setUrl122(String url122) {
        this.url122 = url122;
    }

    public boolean isFinalStep() {
        return isFinalStep;
    }

    public void setFinalStep(boolean finalStep) {
        isFinalStep = finalStep;
    }

    public String getQueryStatus() {
        return queryStatus;
    }

    public void setQueryStatus(String queryStatus) {
        this.queryStatus = queryStatus;
    }
}
