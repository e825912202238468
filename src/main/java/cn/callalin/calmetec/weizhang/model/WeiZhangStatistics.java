package cn.callalin.calmetec.weizhang.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Violation totals of one vehicle (count, fine, points), the records they come from and when they were last queried.
 */
public class WeiZhangStatistics implements Serializable {

    private int count;
    private int fine;
    private int score;
    private List<WeizhangRecordModel> records;
    private Date updateTime;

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

    public List<WeizhangRecordModel> getRecords() {
        return records;
    }

    public void setRecords(List<WeizhangRecordModel> records) {
        this.records = records;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
