/*
 * Record of a single name/value pair attached to one vehicle in one city: carno, carType and
 * cityCode identify the owner, and inputName with inputValue carry one field, so several fields
 * for the same car and city need several instances. Create and update times are kept as strings.
 */
package cn.callalin.android.weizhanglib.entity;

import cn.callalin.android.core.db.IdEntity;

public class CityInputEntity extends IdEntity {
    /**
     * Pinned serialization id; it must stay the same for instances serialized earlier to load.
     */
    private static final long serialVersionUID = -1770647556873907533L;
    private String carType;// 车辆类型
    private String carno; // 车牌号
    private String cityCode;
    private String cityName;
    private String createTime;
    private String inputName;// 字段名
    /**
     * The value is held as a string whatever kind of field it belongs to; callers convert it
     * themselves.
     */
    private String inputValue;// 字段值
    /**
     * updateTime is separate from createTime and changes only when a caller sets it; no setter
     * here updates it as a side effect.
     */
    private String updateTime;
    
    public String getCarType() {
        return carType;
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
    
    public String getInputName() {
        return inputName;
    }
    
    public String getInputValue() {
        return inputValue;
    }
    
    public String getUpdateTime() {
        return updateTime;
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
    
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
    
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    
    public void setInputName(String inputName) {
        this.inputName = inputName;
    }
    
    public void setInputValue(String inputValue) {
        this.inputValue = inputValue;
    }
    
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
    
}
