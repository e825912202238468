package cn.callalin.calmetec.ticket.model;

import java.io.Serializable;

/**
 * A fine ticket (penalty notice) as the ticket view endpoint returns it; fees are decimal strings.
 */
public class TicketInfo implements Serializable {
    private long id;
    private String no;
    private String carNo;
    private String phone;
    private String fine;
    private String serviceFee;
    private String fastFee;
    private String lateFee;
    private String totalFee;
    private String vendor;
    private long punishDate;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFine() {
        return fine;
    }

    public void setFine(String fine) {
        this.fine = fine;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getFastFee() {
        return fastFee;
    }

    public void setFastFee(String fastFee) {
        this.fastFee = fastFee;
    }

    public String getLateFee() {
        return lateFee;
    }

    public void setLateFee(String lateFee) {
        this.lateFee = lateFee;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public long getPunishDate() {
        return punishDate;
    }

    public void setPunishDate(long punishDate) {
        this.punishDate = punishDate;
    }
}
