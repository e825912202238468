/*
 * Fixed set of vehicle categories, each with a first-level type code, an optional second-level
 * code, a numeric category index, and a display name and description.
 */
package cn.callalin.calmetec.constant;

public enum CarCategory {
    /**
     * SMALL_CAR and VAN share the first-level code "02", so only carTypeCategory (0 versus 1)
     * tells them apart.
     */
    SMALL_CAR("02", 0, "小型车", "小轿车、小/轻型客车、SUV等"),
    VAN("02", 1, "小货车", "轻型货车、小型面包车等"),
    TRUCK("01", 2, "大型车", "中型、大型客车货车等，黄底车牌"),
    /**
     * Only MOTOR uses the five-argument constructor; every other constant leaves secondCarType
     * null.
     */
    MOTOR("07", "08", 3, "摩托车", "普通两、三轮摩托车等"),
    /**
     * The fallback category, with index -1 and empty codes and texts.
     */
    UNKNOWN_CAR("", -1, "", "");

    private String carType; // 一级分类
    private String secondCarType; // 二级分类
    private int carTypeCategory;
    private String carTypeName;
    private String carTypeDesc;

    CarCategory(String carType, int carTypeCategory, String carTypeName, String carTypeDesc) {
        this.carType = carType;
        this.carTypeCategory = carTypeCategory;
        this.carTypeName = carTypeName;
        this.carTypeDesc = carTypeDesc;
    }

    CarCategory(String carType, String secondCarType, int carTypeCategory,
                String carTypeName, String carTypeDesc) {
        this.carType = carType;
        this.secondCarType = secondCarType;
        this.carTypeCategory = carTypeCategory;
        this.carTypeName = carTypeName;
        this.carTypeDesc = carTypeDesc;
    }

    public String getCarType() {
        return carType;
    }

    public String getSecondCarType() {
        return secondCarType;
    }

    public int getCarTypeCategory() {
        return carTypeCategory;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public String getCarTypeDesc() {
        return carTypeDesc;
    }
}
