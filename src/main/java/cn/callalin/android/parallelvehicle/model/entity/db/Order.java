package cn.callalin.android.parallelvehicle.model.entity.db;

import java.io.Serializable;
import java.util.Date;

/** A sales lead (ask price, loan, seek car, guarantee) as it is sent to the server; kept until it is sent. */
public class Order implements Serializable {
    private int orderSource;
    private String orderId;
    private int orderType;
    private int carId;
    private int serialId;
    private String dealerIds;
    private String cityCode;
    private String name;
    private String phone;
    private String entrancePage1;
    private String entrancePage2;
    private Date clientCreatedTime;
    private String attachment;
    private Integer carYear;
    private Float carGuidePrice;

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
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

    public String getDealerIds() {
        return dealerIds;
    }

    public void setDealerIds(String dealerIds) {
        this.dealerIds = dealerIds;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEntrancePage1() {
        return entrancePage1;
    }

    public void setEntrancePage1(String entrancePage1) {
        this.entrancePage1 = entrancePage1;
    }

    public String getEntrancePage2() {
        return entrancePage2;
    }

    public void setEntrancePage2(String entrancePage2) {
        this.entrancePage2 = entrancePage2;
    }

    public Date getClientCreatedTime() {
        return clientCreatedTime;
    }

    public void setClientCreatedTime(Date clientCreatedTime) {
        this.clientCreatedTime = clientCreatedTime;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public Integer getCarYear() {
        return carYear;
    }

    public void setCarYear(Integer carYear) {
        this.carYear = carYear;
    }

    public Float getCarGuidePrice() {
        return carGuidePrice;
    }

    public void setCarGuidePrice(Float carGuidePrice) {
        this.carGuidePrice = carGuidePrice;
    }
}
