/*
 * Holds the state of one query result: session id and bitmap, car details, the WeizhangInfo list,
 * failure and error fields, and a stepData JSON object that describes the next step. The step
 * getters read fastjson keys from stepData on each call and supply fallback values, so the object
 * has no derived state to keep in sync. stepData is never null: it starts as a shared empty
 * object, and setStepData ignores null. isReady reports whether both a non-empty session id and a
 * bitmap are present.
 */
package cn.callalin.android.common.weizhang.data;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.sdk.weizhang.data.WeizhangInfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeizhangResult {

    /**
     * One ArrayList shared by every instance and returned whenever "numbers" is absent.
     */
    private static final List<StepDataNumber> emptyNumbers = new ArrayList<>();
    /**
     * Shared default for every instance that never receives step data; it lets the step getters
     * read keys without null checks.
     */
    private static final JSONObject emptyStepData = new JSONObject();

    private int failType;
    private String failAction;
    private boolean exception;
    private String carType;
    private String carNumber;
    private String errorInfo;
    private String sessionId;
    private Bitmap bitmap;
    private boolean result;
    private Date lastUpdateTime;
    private String carExpired;
    private String carColor;
    private String message;
    private String queryStatus;
    private List<WeizhangInfo> weizhangList = new ArrayList<>();
    private JSONObject stepData = emptyStepData;
    private UrlAction action;
    /**
     * Stays -1 until setErrorCode is called.
     */
    private int errorCode = -1;

    public JSONObject getStepData() {
        return stepData;
    }

    /**
     * A null argument keeps the previous object, so stepData stays non-null.
     */
    public void setStepData(JSONObject stepData) {
        if (stepData != null) {
            this.stepData = stepData;
        }
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setFailAction(String failAction) {
        this.failAction = failAction;
    }

    public void setException(boolean exception) {
        this.exception = exception;
    }

    public void setFailtype(int failType) {
        this.failType = failType;
    }

    public void setAction(UrlAction action) {
        this.action = action;
    }

    public static class UrlAction {
        private String url;
        private boolean force;

        public void setUrl(String url) {
            this.url = url;
        }

        public void setForce(boolean force) {
            this.force = force;
        }
    }

    public boolean isReady() {
        return !TextUtils.isEmpty(sessionId) && bitmap != null;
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

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCarExpired(String carExpired) {
        this.carExpired = carExpired;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<WeizhangInfo> getWeizhangList() {
        return weizhangList;
    }

    public void setWeizhangList(List<WeizhangInfo> weizhangList) {
        this.weizhangList = weizhangList;
    }

    /**
     * Reads the "step" integer, with -1 as the fallback passed to MiscUtils.valueOrDefault.
     */
    public int getStep() {
        return MiscUtils.valueOrDefault(stepData.getInteger("step"), -1);
    }

    public enum StepType {
        LIST,
        FORM,
        IMAGE,
        MESSAGE,
        INVALID;

        /**
         * valueOf needs an exact, case-sensitive constant name: "FORM" gives FORM, but "form"
         * throws IllegalArgumentException and null throws NullPointerException, and both become
         * INVALID.
         */
        public static StepType from(String action) {
            try {
                return StepType.valueOf(action);
            } catch (Exception e) {
                return StepType.INVALID;
            }
        }
    }

    public StepType getStepType() {
        // A missing "action" key gives null, which from maps to INVALID.
        return StepType.from(stepData.getString("action"));
    }

    public String getStepImageUrl() {
        // Falls back to "__local__" through MiscUtils.valueOrDefault.
        return MiscUtils.valueOrDefault(stepData.getString("image_url"), "__local__");
    }

    public String getStepMessage() {
        return MiscUtils.valueOrDefault(
                stepData.getString("message"),
                "目前没有违章记录，好习惯要继续保持哦"
                );
    }

    public String getQueryStatus() {
        return queryStatus;
    }

    public void setQueryStatus(String queryStatus) {
        this.queryStatus = queryStatus;
    }

    /**
     * One element of the "numbers" array in stepData, read from its "en", "cn" and "num" keys.
     */
    public static class StepDataNumber implements Serializable {
        public final String en;
        public final String cn;
        public final int num;

        public StepDataNumber(String en, String cn, int num) {
            this.en = en;
            this.cn = cn;
            this.num = num;
        }
    }

    /**
     * Builds a new list on every call, unless the array is missing and the shared empty list is
     * returned.
     */
    public List<StepDataNumber> getStepNumbers() {
        final JSONArray numbersArray = stepData.getJSONArray("numbers");
        if (numbersArray == null) {
            return emptyNumbers;
        }

        List<StepDataNumber> numbers = new ArrayList<>();

        for (int i = 0;i < numbersArray.size();i++) {
            JSONObject number = numbersArray.getJSONObject(i);
            // num is a primitive int, so an element without a "num" key fails on unboxing with a
            // NullPointerException.
            numbers.add(new StepDataNumber(
                    number.getString("en"),
                    number.getString("cn"),
                    number.getInteger("num")
            ));
        }

        return numbers;
    }
}
