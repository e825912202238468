/*
 * Ranking result keyed by car number, car type and city code: rank, beat rate, day count, period
 * and its time span, with a token and fetch time. Compared with HeroRankEntity it has carType and
 * no cityName or title, so copying values between the two leaves those fields unset.
 */
package cn.callalin.android.weizhanglib.entity;

import cn.callalin.android.core.db.IdEntity;

public class MyHeroRankEntity extends IdEntity {
    
    /**
     * Float percentage, so it is subject to float rounding.
     */
    private float beatRate; // 超越百分比
    private String carno; // 车牌号
    private String cityCode;
    private String createTime; // 数据获取时间
    /**
     * Plain int with no bound enforced; callers must not assume it is non-negative.
     */
    private int days; // 无违章天数
    private String period; // 厮杀期
    private int rank; // 排名
    private String startEndTime; // 厮杀时间
    private String token; // token串
    /**
     * carType is a free string; no set of allowed values is checked here.
     */
    private String carType; // 车类型
    
    public float getBeatRate() {
        return beatRate;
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
    
    public int getDays() {
        return days;
    }
    
    public String getPeriod() {
        return period;
    }
    
    public int getRank() {
        return rank;
    }
    
    public String getStartEndTime() {
        return startEndTime;
    }
    
    public String getToken() {
        return token;
    }
    
    public void setBeatRate(float beatRate) {
        this.beatRate = beatRate;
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
    
    public void setDays(int days) {
        this.days = days;
    }
    
    public void setPeriod(String period) {
        this.period = period;
    }
    
    public void setRank(int rank) {
        this.rank = rank;
    }
    
    public void setStartEndTime(String startEndTime) {
        this.startEndTime = startEndTime;
    }
    
    public void setToken(String token) {
        this.token = token;
    }
    
    public String getCarType() {
        return carType;
    }
    
    public void setCarType(String carType) {
        this.carType = carType;
    }
    
}
