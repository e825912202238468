/*
 * Persistable inquiry order for one dealer, car and series, held in private fields behind plain
 * getters and setters that do no checks. createTime is set at construction and sendStatus starts
 * as NEED_SEND's ordinal. submitTime stays null until set.
 */
package cn.callalin.bitauto.entity;

import cn.callalin.android.core.db.IdEntity;
import cn.callalin.bitauto.order.OrderSendStatus;

import java.util.Date;

public class Order extends IdEntity {

    /**
     * An int here, while Dealer keeps dealerId as a String, so copying between the two needs a
     * conversion.
     */
    private int dealerId; // 经销商id
    /**
     * Kept apart from selectedLocationId, a String the user picked; the two are set independently.
     */
    private int locationId; // 用户区域id
    private String mobile;  // 电话号码
    private String userName; // 姓名
    private String pageUrl; // 页面地址
    private int carId; // 车型的id
    private int serialId; // 车系的id
    private String result; // 取'Y'表示系统成功，其他表示系统失败
    private Date createTime = new Date(); // 创建时间
    private String entrancePageId;
    private String entrancePageName;
    private boolean recommend = false;
    private String orderId;
    /**
     * Both this and nearbyCity default to false.
     */
    private boolean defaultChecked;    // 是否默认选中的经销商
    private boolean nearbyCity;        // 是否非用户所在城市的经销商
    private String selectedLocationId;    // 用户选择的地址id
    private String selectedLocationName;   // 用户选择的地址名称
    /**
     * Holds an OrderSendStatus ordinal as an int; the setter accepts any int without checking it
     * is a valid ordinal.
     */
    private int sendStatus = OrderSendStatus.NEED_SEND.ordinal();
    /**
     * Null until setSubmitTime is called.
     */
    private Date submitTime;
    /**
     * Float with default 0, so an unset price cannot be told apart from an entered 0.
     */
    private float expectedPrice; // 询底价需要输入期望价格
    private int submitPoint;

    /**
     * Getter and setter pair for submitPoint, which the class uses nowhere else.
     */
    public int getSubmitPoint() {
        return submitPoint;
    }

    public void setSubmitPoint(int submitPoint) {
        this.submitPoint = submitPoint;
    }

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getResult() {
        return result;
    }

    /**
     * Any string is accepted; only 'Y' means success per the field note.
     */
    public void setResult(String result) {
        this.result = result;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Can replace the construction-time value, including with null.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getEntrancePageId() {
        return entrancePageId;
    }

    public void setEntrancePageId(String entrancePageId) {
        this.entrancePageId = entrancePageId;
    }

    public String getEntrancePageName() {
        return entrancePageName;
    }

    public void setEntrancePageName(String entrancePageName) {
        this.entrancePageName = entrancePageName;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public boolean isDefaultChecked() {
        return defaultChecked;
    }

    public void setDefaultChecked(boolean defaultChecked) {
        this.defaultChecked = defaultChecked;
    }

    public boolean isNearbyCity() {
        return nearbyCity;
    }

    public void setNearbyCity(boolean nearbyCity) {
        this.nearbyCity = nearbyCity;
    }

    public String getSelectedLocationId() {
        return selectedLocationId;
    }

    public void setSelectedLocationId(String selectedLocationId) {
        this.selectedLocationId = selectedLocationId;
    }

    public String getSelectedLocationName() {
        return selectedLocationName;
    }

    public void setSelectedLocationName(String selectedLocationName) {
        this.selectedLocationName = selectedLocationName;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public Date getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(Date submitTime) {
        this.submitTime = submitTime;
    }

    public float getExpectedPrice() {
        return expectedPrice;
    }

    /**
     * A float keeps about seven significant digits, so large prices may lose their last digits.
     */
    public void setExpectedPrice(float expectedPrice) {
        this.expectedPrice = expectedPrice;
    }
}
