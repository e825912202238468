/*
 * Entry of a ranking board for a city: a title, a period and its time span, plus one car's rank,
 * beat rate and day count, with a token and fetch time. It is a plain field holder; values arrive
 * through setters and nothing is derived or checked.
 */
package cn.callalin.android.weizhanglib.entity;

import cn.callalin.android.core.db.IdEntity;

public class HeroRankEntity extends IdEntity {
    
    /**
     * Float, so the stored percentage may carry rounding error; no range is enforced here.
     */
    private float beatRate; // 超越百分比
    private String carno; // 车牌号
    private String cityCode;
    private String cityName; // 城市名称
    private String createTime; // 数据获取时间
    private int days; // 无违章天数
    /**
     * period names the ranking round and startEndTime holds its span as text; the two are set
     * independently, so nothing keeps them consistent.
     */
    private String period; // 厮杀期
    private int rank; // 排名
    private String startEndTime; // 厮杀时间
    private String title; // 排行榜名称
    private String token; // token串
    
    public float getBeatRate() {
        return beatRate;
    }
    
    public String getCarno() {
        return carno;
    }
    
    public String getCityCode() {
        return cityCode;
    }
    
    public String getCityName() {
        return cityName;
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
    
    public String getTitle() {
        return title;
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
    
    public void setCityName(String cityName) {
        this.cityName = cityName;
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
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setToken(String token) {
        this.token = token;
    }
    
    /**
     * Serialization id for this class; leaving it unchanged keeps already serialized instances
     * loadable.
     */
    private static final long serialVersionUID = -1282854050722454450L;
    
}
