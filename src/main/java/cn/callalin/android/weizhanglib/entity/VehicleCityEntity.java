/*
 * Record of one vehicle's query result in one city: carno and carType with a city code and name,
 * current and earlier fine, score and count totals, a display order, a main-city flag and a
 * success status. Extra key/value data travels as a JSON string in attr. The six numeric totals
 * start at -1, and the main-city flag is kept as an int 0 or 1 behind a boolean getter and setter.
 */
package cn.callalin.android.weizhanglib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * 车辆对应城市的违章表
 *
 */
public class VehicleCityEntity extends IdEntity {
    /**
     * Values for status; a new entity has status 0, so it reads as STATUS_FAILURE until set.
     */
    public static final int STATUS_FAILURE = 0;
    public static final int STATUS_SUCCESS = 1;
    /**
     * attr is stored as raw text; parsing and building the JSON is left to callers.
     */
    private String attr;// key_value的json串
    private String carType;// 车辆类型
    private String carno; // 车牌号
    private String cityCode;
    private String cityName;
    private String createTime;
    /**
     * -1 marks a total that was never set, which lets readers tell it apart from a real 0; all six
     * current and history totals start this way.
     */
    private int currentFine = -1; // 当前罚款
    private int currentScore = -1;// 当前积分
    private int currentWeizhangCount = -1; // 当前违章总数
    /**
     * Defaults to 0 until set; nothing here keeps orders unique across cities.
     */
    private int displayOrder;// 城市显示顺序(加入时传值重新排序时用)
    private int historyFine = -1; // 以往罚款
    private int historyScore = -1; // 以往积分
    private int historyWeizhangCount = -1; // 以往违章总数
    private int isMainCity; // 是否是车的主要所在城市 0:否 1:是
    private int status;// 0:查询失败，1:查询成功
    
    public String getAttr() {
        return attr;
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
    
    public String getCityName() {
        return cityName;
    }
    
    public String getCreateTime() {
        return createTime;
    }
    
    public int getCurrentFine() {
        return currentFine;
    }
    
    public int getCurrentScore() {
        return currentScore;
    }
    
    public int getCurrentWeizhangCount() {
        return currentWeizhangCount;
    }
    
    public int getDisplayOrder() {
        return displayOrder;
    }
    
    public int getHistoryFine() {
        return historyFine;
    }
    
    public int getHistoryScore() {
        return historyScore;
    }
    
    public int getHistoryWeizhangCount() {
        return historyWeizhangCount;
    }
    
    public int getStatus() {
        return status;
    }
    
    /**
     * Returns true only for a stored 1; 0 or any other value read back from storage gives false.
     */
    public boolean isMainCity() {
        
        return isMainCity == 1;
    }
    
    public void setAttr(String attr) {
        this.attr = attr;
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
    
    public void setCurrentFine(int currentFine) {
        this.currentFine = currentFine;
    }
    
    public void setCurrentScore(int currentScore) {
        this.currentScore = currentScore;
    }
    
    public void setCurrentWeizhangCount(int currentWeizhangCount) {
        this.currentWeizhangCount = currentWeizhangCount;
    }
    
    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }
    
    public void setHistoryFine(int historyFine) {
        this.historyFine = historyFine;
    }
    
    public void setHistoryScore(int historyScore) {
        this.historyScore = historyScore;
    }
    
    public void setHistoryWeizhangCount(int historyWeizhangCount) {
        this.historyWeizhangCount = historyWeizhangCount;
    }
    
    /**
     * Maps the boolean onto the int field: true stores 1, false stores 0.
     */
    public void setMainCity(boolean isMainCity) {
        this.isMainCity = isMainCity ? 1 : 0;
    }
    
    public void setStatus(int status) {
        this.status = status;
    }
    
    /**
     * Serialization id, kept constant so earlier serialized records stay readable.
     */
    private static final long serialVersionUID = -6896219576441138474L;
    
}
