/*
 * One ticket entry from a query result: place, vehicle, rule, penalty, fees and timing as plain
 * fields, plus the files and text inputs that the entry asks for. Fees are kept as the strings
 * received, and nothing here parses, sums or validates them.
 */
package cn.callalin.calmetec.ticket.model;

import java.io.Serializable;
import java.util.List;

public class RoadCameraTicket implements Serializable {

    private String address;
    /**
     * All fee fields are strings and the class never converts them, so any arithmetic needs a
     * parse with its own failure handling.
     */
    private String agencyFee;
    private boolean canOrder;
    private String carNo;
    private String carType;
    private boolean fast;
    private String fastFee;
    /**
     * A raw FileInfo list. This class never filters it, unlike AddInfoFlag, so it may hold names
     * that FileType does not know, and FileTypeUtils lookups turn those names into "", null or -1.
     */
    private List<FileInfo> files;
    private String fine;
    /**
     * id and score are primitive ints, so a missing value reads as 0 and cannot be told apart from
     * a real 0.
     */
    private int id;
    private String lateFee;
    /**
     * Typed as Object, so callers must check its runtime type before casting it to anything.
     */
    private Object note;
    private String ruleId;
    private String ruleText;
    private int score;
    private String serviceFee;
    private String uniqueId;
    private String wzTime;

    /**
     * InfoType.filterUnsupportedTextFileds keeps only entries whose param is an InfoType key. This
     * list is stored as given and is never filtered here.
     */
    private List<InputInfo> infos;
    private String vendor;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAgencyFee() {
        return agencyFee;
    }

    public void setAgencyFee(String agencyFee) {
        this.agencyFee = agencyFee;
    }

    public boolean isCanOrder() {
        return canOrder;
    }

    public void setCanOrder(boolean canOrder) {
        this.canOrder = canOrder;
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

    public boolean isFast() {
        return fast;
    }

    public void setFast(boolean fast) {
        this.fast = fast;
    }

    public String getFastFee() {
        return fastFee;
    }

    public void setFastFee(String fastFee) {
        this.fastFee = fastFee;
    }

    public List<FileInfo> getFiles() {
        return files;
    }

    public void setFiles(List<FileInfo> files) {
        this.files = files;
    }

    public String getFine() {
        return fine;
    }

    public void setFine(String fine) {
        this.fine = fine;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLateFee() {
        return lateFee;
    }

    public void setLateFee(String lateFee) {
        this.lateFee = lateFee;
    }

    public Object getNote() {
        return note;
    }

    public void setNote(Object note) {
        this.note = note;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getRuleText() {
        return ruleText;
    }

    public void setRuleText(String ruleText) {
        this.ruleText = ruleText;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getWzTime() {
        return wzTime;
    }

    public void setWzTime(String wzTime) {
        this.wzTime = wzTime;
    }

    public List<InputInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<InputInfo> infos) {
        this.infos = infos;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

}
