package cn.callalin.calmetec.ticket.model;

import java.io.Serializable;
import java.util.List;

import cn.callalin.calmetec.weizhang.model.WeizhangRecordModel;

/**
 * One vehicle's violation summary for proxy handling: totals of its records and how many of them can
 * be handled.
 */
public class WzDealModel implements Serializable {

    private String carNo;
    private String carType;
    private String ein;
    private String vin;
    private int count;
    private int fine;
    private int score;
    private boolean canDeal;
    private int canDealCount;
    private List<WeizhangRecordModel> recordList;

    public WzDealModel() {
    }

    public WzDealModel(String carNo, String carType) {
        this.carNo = carNo;
        this.carType = carType;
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

    public String getEin() {
        return ein;
    }

    public void setEin(String ein) {
        this.ein = ein;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getFine() {
        return fine;
    }

    public void setFine(int fine) {
        this.fine = fine;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean isCanDeal() {
        return canDeal;
    }

    public void setCanDeal(boolean canDeal) {
        this.canDeal = canDeal;
    }

    public int getCanDealCount() {
        return canDealCount;
    }

    public void setCanDealCount(int canDealCount) {
        this.canDealCount = canDealCount;
    }

    public List<WeizhangRecordModel> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<WeizhangRecordModel> recordList) {
        this.recordList = recordList;
    }
}
