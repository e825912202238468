/*
 * Record for one road within a city: a count and a rate tied to a city code, a token and a
 * creation time, all set and read through plain accessors with no checks.
 */
package cn.callalin.android.weizhanglib.entity;

import cn.callalin.android.core.db.IdEntity;

public class AddressStatEntity extends IdEntity {
    /**
     * Fixed serialization id; changing it makes instances serialized before the change unreadable.
     */
    private static final long serialVersionUID = -4707197952350628724L;
    private String cityCode;
    private int count; // 数量
    /**
     * Creation time is held as text; nothing here checks its format.
     */
    private String createTime;
    private float rate; // 百分比
    private String rule; // 路
    private String token; // token
    
    public String getCityCode() {
        return cityCode;
    }
    
    public int getCount() {
        return count;
    }
    
    public String getCreateTime() {
        return createTime;
    }
    
    public float getRate() {
        return rate;
    }
    
    public String getRule() {
        return rule;
    }
    
    public String getToken() {
        return token;
    }
    
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
    
    public void setCount(int count) {
        this.count = count;
    }
    
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    
    public void setRate(float rate) {
        this.rate = rate;
    }
    
    public void setRule(String rule) {
        this.rule = rule;
    }
    
    public void setToken(String token) {
        this.token = token;
    }
    
}
