/*
 * Describes one vehicle record: plate, category, brand and series ids, purchase details, owner
 * fields, and sync and query bookkeeping. Category is tracked by three fields (type code, type
 * name and numeric category), all seeded from CarCategory.SMALL_CAR, so a fresh object already
 * reads as a small car. Two derived methods read only the numeric category: one picks the
 * highlighted style for trucks and motorcycles, and the other maps the category to a display name.
 * resetBrandInfo clears the brand data and puts the type code and category back to the small-car
 * values.
 */
package cn.callalin.calmetec.entity;

import cn.callalin.android.core.db.IdEntity;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.calmetec.constant.CarCategory;

/**
 * 车辆信息的model
 */
public class VehicleEntity extends IdEntity implements BaseModel {
    /**
     * 车牌号
     */
    private String carno;

    /**
     * 车型
     */
    private String carType = CarCategory.SMALL_CAR.getCarType();
    /**
     * Seeded from the same enum constant as carType, so the three category fields agree on a new
     * object. The setters can later change each one independently, and nothing here
     * re-synchronizes them.
     */
    private String carTypeName = CarCategory.SMALL_CAR.getCarTypeName();
    /**
     * This is the numeric category that needUseSpecialYellowStyle and
     * getCarTypeCategoryDisplayName compare against the CarCategory constants.
     */
    private int carTypeCategory = CarCategory.SMALL_CAR.getCarTypeCategory();

    private String carLogo;

    /**
     * 购车年份
     */
    private String buyYear;

    /**
     * 购车价格
     */
    private float buyPrice;

    /**
     * 登记日起有效期
     */
    private int expiredMonth;

    /**
     * 显示顺序
     */
    private int displayOrder;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 更新时间
     */
    private String updateTime;

    /**
     * 车系名称
     */
    private String carName;

    /**
     * 车辆名称
     */
    private String nickName;

    /**
     * 车系
     */
    private String serialId;

    /**
     * 品牌
     */
    private String brandId;

    /**
     * 是否已经同步
     */
    private boolean sync;

    /**
     * 最后一次查询时间
     */
    private long queryTime;

    private String phoneNumber;

    /**
     * 车主姓名
     */
    private String carUserName;

    /**
     * 车险日期
     */
    private String chexianDate;

    public String getCarno() {
        return carno;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarLogo() {
        return carLogo;
    }

    public void setCarLogo(String carLogo) {
        this.carLogo = carLogo;
    }

    public String getBuyYear() {
        return buyYear;
    }

    public void setBuyYear(String buyYear) {
        this.buyYear = buyYear;
    }

    public float getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(float buyPrice) {
        this.buyPrice = buyPrice;
    }

    public int getExpiredMonth() {
        return expiredMonth;
    }

    public void setExpiredMonth(int expiredMonth) {
        this.expiredMonth = expiredMonth;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSerialId() {
        return serialId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public long getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(long queryTime) {
        this.queryTime = queryTime;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCarUserName() {
        return carUserName;
    }

    public void setCarUserName(String carUserName) {
        this.carUserName = carUserName;
    }

    public String getChexianDate() {
        return chexianDate;
    }

    public void setChexianDate(String chexianDate) {
        this.chexianDate = chexianDate;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public int getCarTypeCategory() {
        return carTypeCategory;
    }

    public void setCarTypeCategory(int carTypeCategory) {
        this.carTypeCategory = carTypeCategory;
    }

    /**
     * True only when carTypeCategory equals the TRUCK or MOTOR category value; small cars, vans
     * and any unmatched category give false. Neither carType nor carTypeName is consulted.
     */
    public boolean needUseSpecialYellowStyle() {
        return CarCategory.TRUCK.getCarTypeCategory() == carTypeCategory ||
                CarCategory.MOTOR.getCarTypeCategory() == carTypeCategory;
    }

    /**
     * Picks the name from carTypeCategory instead of returning the stored carTypeName, so the two
     * can differ if they were set separately. For example, a VAN category yields
     * CarCategory.VAN.getCarTypeName() whatever carTypeName holds. A value matching none of the
     * four categories falls through to the small-car name.
     */
    public String getCarTypeCategoryDisplayName() {
        if (carTypeCategory == CarCategory.SMALL_CAR.getCarTypeCategory()) {
            return CarCategory.SMALL_CAR.getCarTypeName();
        } else if (carTypeCategory == CarCategory.VAN.getCarTypeCategory()) {
            return CarCategory.VAN.getCarTypeName();
        } else if (carTypeCategory == CarCategory.TRUCK.getCarTypeCategory()) {
            return CarCategory.TRUCK.getCarTypeName();
        } else if (carTypeCategory == CarCategory.MOTOR.getCarTypeCategory()) {
            return CarCategory.MOTOR.getCarTypeName();
        }
        // 其他类别统一显示为小型车
        return CarCategory.SMALL_CAR.getCarTypeName();
    }

    /**
     * Writes empty strings, not null, to the four brand fields, then restores the category and
     * type code to the small-car values. Fields such as carno, nickName and buyYear are left as
     * they are.
     */
    public void resetBrandInfo() {
        setCarName("");
        setSerialId("");
        setBrandId("");
        setCarLogo("");
        setCarTypeCategory(CarCategory.SMALL_CAR.getCarTypeCategory());
        setCarType(CarCategory.SMALL_CAR.getCarType());
        setCarTypeName(CarCategory.SMALL_CAR.getCarTypeName());
    }
}
