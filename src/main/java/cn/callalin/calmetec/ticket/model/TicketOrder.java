package cn.callalin.calmetec.ticket.model;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the order list: orderType "ticket" (fine payment) or "wz" (road-camera violation handling).
 */
public class TicketOrder implements Serializable {
    private int id;
    private String orderType;
    private String orderNo;
    private String ticketNo;
    private String carNo;
    private String displayState;
    private String displayColor;
    private long createTime;
    private String allFee;
    private String danger;
    private String serviceTel;
    private String remark;
    private String wzAddress;
    private String wzDetails;
    private List<FileInfo> files;
    private List<InputInfo> infos;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getDisplayState() {
        return displayState;
    }

    public void setDisplayState(String displayState) {
        this.displayState = displayState;
    }

    public String getDisplayColor() {
        return displayColor;
    }

    public void setDisplayColor(String displayColor) {
        this.displayColor = displayColor;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getAllFee() {
        return allFee;
    }

    public void setAllFee(String allFee) {
        this.allFee = allFee;
    }

    public String getDanger() {
        return danger;
    }

    public void setDanger(String danger) {
        this.danger = danger;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getWzAddress() {
        return wzAddress;
    }

    public void setWzAddress(String wzAddress) {
        this.wzAddress = wzAddress;
    }

    public String getWzDetails() {
        return wzDetails;
    }

    public void setWzDetails(String wzDetails) {
        this.wzDetails = wzDetails;
    }

    public List<FileInfo> getFiles() {
        return files;
    }

    public void setFiles(List<FileInfo> files) {
        this.files = files;
    }

    public List<InputInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<InputInfo> infos) {
        this.infos = infos;
    }
}
