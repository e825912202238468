/*
 * Ranking result for one car (carno, carType, city code) within a period, measured by fine, score
 * and count instead of by days. It stores rank and beat rate with a token and fetch time; values
 * are kept as given and nothing here sums or checks them.
 */
package cn.callalin.android.weizhanglib.entity;

import cn.callalin.android.core.db.IdEntity;

public class MyKillerRankEntity extends IdEntity {
    /**
     * Serialization id; keep it fixed so existing serialized data still loads.
     */
    private static final long serialVersionUID = -8258456738361394237L;
    
    private float beatRate; // 超越百分比
    private String carno; // 车牌号
    private String cityCode;
    /**
     * Text timestamp; its format is up to whoever sets it.
     */
    private String createTime;
    private int fine; // 违章罚款
    /**
     * period is free text; which ranking round it names is decided by the caller.
     */
    private String period;
    private int rank; // 排名
    private int score; // 违章扣分
    private String token; // token串
    private String carType; // 车类型
    /**
     * Count, fine and score are independent ints; the class does not derive one from another.
     */
    private int weizhangCount; // 违章数
    
    public float getBeatRate() {
        return beatRate;
    }
    
    public String getCarType() {
        return carType;
    }
    
    public String getCarno() {
        return carno;
    }
    
    public String getCityCode() {
        return cityCode;
    }
    
    public String getCreateTime() {
        return createTime;
    }
    
    public int getFine() {
        return fine;
    }
    
    public String getPeriod() {
        return period;
    }
    
    public int getRank() {
        return rank;
    }
    
    public int getScore() {
        return score;
    }
    
    public String getToken() {
        return token;
    }
    
    public int getWeizhangCount() {
        return weizhangCount;
    }
    
    public void setBeatRate(float beatRate) {
        this.beatRate = beatRate;
    }
    
    public void setCarType(String carType) {
        this.carType = carType;
    }
    
    public void setCarno(String carno) {
        this.carno = carno;
    }
    
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
    
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    
    public void setFine(int fine) {
        this.fine = fine;
    }
    
    public void setPeriod(String period) {
        this.period = period;
    }
    
    public void setRank(int rank) {
        this.rank = rank;
    }
    
    public void setScore(int score) {
        this.score = score;
    }
    
    public void setToken(String token) {
        this.token = token;
    }
    
    public void setWeizhangCount(int weizhangCount) {
        this.weizhangCount = weizhangCount;
    }
    
}
