/*
 * Carries the result of one violation query for a car: its identity, the status and ID of the
 * query, the violation records, the city rule lines, and the display hints (toast, dialog, UI
 * type, count, 122 link). setRules also sets two error flags, which depend on whether rules named
 * "ein" or "vin" are present. Because the class is Serializable, deepCopy can clone the whole
 * object by writing it out and reading it back.
 */
package cn.callalin.calmetec.weizhang.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.sdk.weizhang.cityrule.CityRuleLine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeiZhangQueryModel implements BaseModel, Serializable {

    private String cityCode;
    private String carNo;
    private String carType;

    /**
     * Only stored and returned here; nothing in this class sets it from the other fields.
     */
    private boolean success;

    private String toastText;
    private String toastColor;
    //查询状态
    private String queryStatus;
    //查询uuid
    private String queryUuid;
    //记录集合
    private List<WeizhangRecordModel> recordList;
    //规则集合
    private ArrayList<CityRuleLine> rules;
    //弹窗类型
    private int dialogType;
    //UI类型
    private int uiType;
    //违章数目
    private int wzCount;
    //更新时间
    private Date updateTime;
    //122地址
    private String url122;
    /**
     * Only stored and returned here; this class never sets it from query data.
     */
    private boolean isFinalStep;
    /**
     * Has no setter. It is set only by setRules and copied by deepCopy.
     */
    private boolean isEinError;
    private boolean isVinError;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<WeizhangRecordModel> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<WeizhangRecordModel> recordList) {
        this.recordList = recordList;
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

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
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

    /**
     * Assigns the list, then scans it. A rule named "ein" sets isEinError and one named "vin" sets
     * isVinError. The flags are only ever set to true. Passing null or a list without those names
     * leaves any earlier true value unchanged.
     */
    public void setRules(ArrayList<CityRuleLine> rules) {
        this.rules = rules;
        if (rules != null) {
            for (CityRuleLine rule : rules) {
                if ("ein".equals(rule.getName())) {
                    isEinError = true;
                } else if ("vin".equals(rule.getName())) {
                    isVinError = true;
                }
            }
        }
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

    /**
     * True once any call to setRules has included a rule named "ein".
     */
    public boolean isEinError() {
        return isEinError;
    }

    /**
     * True once any call to setRules has included a rule named "vin".
     */
    public boolean isVinError() {
        return isVinError;
    }

    /**
     * Copies the object by serializing it to a byte array and reading it back, so nested lists and
     * records are separate objects from the originals. Every object it reaches must be
     * Serializable, including WeizhangRecordModel, CityRuleLine and Date. Otherwise writeObject
     * throws NotSerializableException, which is a kind of IOException.
     */
    public WeiZhangQueryModel deepCopy() throws IOException, ClassNotFoundException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        // The flag fields are copied too, because they are ordinary non-transient fields.
        oos.writeObject(this);
        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(bis);
        return (WeiZhangQueryModel) ois.readObject();
    }

    public String getQueryUuid() {
        return queryUuid;
    }

    public void setQueryUuid(String queryUuid) {
        this.queryUuid = queryUuid;
    }
}
