/*
 * Description of one vehicle: plate number and type, model name and logo, nickname, purchase price
 * and year, an expiry month and a display order, with create and update times as text. Every field
 * is set and read as given; the class derives and validates nothing.
 */
package cn.callalin.android.weizhanglib.entity;

import cn.callalin.android.core.db.IdEntity;

public class VehicleEntity extends IdEntity {
    /**
     * Price is a float, so large or fractional amounts may not be stored exactly.
     */
    private float buyPrice;// 购买价格
    /**
     * Year is text rather than an int, so it is not checked or compared numerically here.
     */
    private String buyYear;// 购买年份
    private String carLogo;// 汽车型号图标
    private String carName;// 汽车型号名
    private String carType;// 车辆类型
    private String carno; // 车牌号
    private String createTime;
    /**
     * Defaults to 0 until set; uniqueness across vehicles is not enforced here.
     */
    private int displayOrder;// 显示顺序
    /**
     * Any int is accepted; no 1 to 12 range check is made.
     */
    private int expiredMonth;// 到期月份
    private String nickName;// 别名
    private String updateTime;
    
    public float getBuyPrice() {
        return buyPrice;
    }
    
    public String getBuyYear() {
        return buyYear;
    }
    
    public String getCarLogo() {
        return carLogo;
    }
    
    public String getCarName() {
        return carName;
    }
    
    public String getCarType() {
        return carType;
    }
    
    public String getCarno() {
        return carno;
    }
    
    public String getCreateTime() {
        return createTime;
    }
    
    public int getDisplayOrder() {
        return displayOrder;
    }
    
    public int getExpiredMonth() {
        return expiredMonth;
    }
    
    public String getNickName() {
        return nickName;
    }
    
    public String getUpdateTime() {
        return updateTime;
    }
    
    public void setBuyPrice(float buyPrice) {
        this.buyPrice = buyPrice;
    }
    
    public void setBuyYear(String buyYear) {
        this.buyYear = buyYear;
    }
    
    public void setCarLogo(String carLogo) {
        this.carLogo = carLogo;
    }
    
    public void setCarName(String carName) {
        this.carName = carName;
    }
    
    public void setCarType(String carType) {
        this.carType = carType;
    }
    
    public void setCarno(String carno) {
        this.carno = carno;
    }
    
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    
    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }
    
    public void setExpiredMonth(int expiredMonth) {
        this.expiredMonth = expiredMonth;
    }
    
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
    
    /**
     * Serialization id; changing it breaks loading of instances serialized earlier.
     */
    private static final long serialVersionUID = 4945283569145989296L;
    
}
