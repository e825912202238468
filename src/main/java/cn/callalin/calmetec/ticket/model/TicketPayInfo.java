/*
 * Payment order record for a ticket: fees, order and ticket numbers, pay state, timestamps and a
 * pay URL, with getters, setters and a toString that prints every field. Unlike RoadCameraTicket,
 * files is a single String here, not a FileInfo list.
 */
package cn.callalin.calmetec.ticket.model;

import java.io.Serializable;

public class TicketPayInfo implements Serializable {
    /**
     * agencyFee, allFee, fastFee and payFee are separate strings. Nothing here derives allFee from
     * the others, so the class does not keep them consistent.
     */
    private String agencyFee;
    private String allFee;
    private String carNo;
    /**
     * The timestamps are longs and default to 0, so an unset createTime or updateTime prints as 0
     * in toString.
     */
    private long createTime;
    /**
     * state is an int and displayState a separate string. The class never derives one from the
     * other, so each must be set on its own.
     */
    private String displayState;
    private boolean fast;
    private String fastFee;
    private String files;
    /**
     * Like state, id is a primitive int, so 0 is what an unset value reads as.
     */
    private int id;
    private String callalinId;
    private String orderNo;
    private boolean pay;
    private String payFee;
    /**
     * payType is a plain String. PayChannels holds the values wx and alipay, but nothing here ties
     * this field to them.
     */
    private String payType;
    private String phone;
    private int state;
    private String ticketNo;
    private long updateTime;
    /**
     * payUrl is the last field that toString appends. A new field added to the class needs its own
     * append there, or it won't show.
     */
    private String payUrl;

    public String getAgencyFee() {
        return agencyFee;
    }

    public void setAgencyFee(String agencyFee) {
        this.agencyFee = agencyFee;
    }

    public String getAllFee() {
        return allFee;
    }

    public void setAllFee(String allFee) {
        this.allFee = allFee;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDisplayState() {
        return displayState;
    }

    public void setDisplayState(String displayState) {
        this.displayState = displayState;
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

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCallalinId() {
        return callalinId;
    }

    public void setCallalinId(String callalinId) {
        this.callalinId = callalinId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public boolean isPay() {
        return pay;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    public String getPayFee() {
        return payFee;
    }

    public void setPayFee(String payFee) {
        this.payFee = payFee;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    @Override
    public String toString() {
        // Fields are appended in declaration order. Strings are wrapped in single quotes and
        // primitives are printed bare, so id 7 and fast true give id=7 and fast=true. A null
        // String appends the text null, so a null carNo prints carNo='null'.
        final StringBuilder sb = new StringBuilder("TicketPayInfo{");
        sb.append("agencyFee='").append(agencyFee).append('\'');
        sb.append(", allFee='").append(allFee).append('\'');
        sb.append(", carNo='").append(carNo).append('\'');
        sb.append(", createTime=").append(createTime);
        sb.append(", displayState='").append(displayState).append('\'');
        sb.append(", fast=").append(fast);
        sb.append(", fastFee='").append(fastFee).append('\'');
        sb.append(", files='").append(files).append('\'');
        sb.append(", id=").append(id);
        sb.append(", callalinId='").append(callalinId).append('\'');
        sb.append(", orderNo='").append(orderNo).append('\'');
        sb.append(", pay=").append(pay);
        sb.append(", payFee='").append(payFee).append('\'');
        sb.append(", payType='").append(payType).append('\'');
        sb.append(", phone='").append(phone).append('\'');
        sb.append(", state=").append(state);
        sb.append(", ticketNo='").append(ticketNo).append('\'');
        sb.append(", updateTime=").append(updateTime);
        sb.append(", payUrl='").append(payUrl).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
