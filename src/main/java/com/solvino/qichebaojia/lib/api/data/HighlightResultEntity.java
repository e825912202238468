/*
 * Serializable result item for one entry, holding an icon, a name, a percentage, two category ids,
 * a telepathy id and title, and its cars grouped by model year. Apart from getCarCount, which
 * totals the cars across all year groups, the members are plain get/set pairs.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

/**
 * 按功能查车列表实体
 */
public class HighlightResultEntity implements Serializable {
    private static final long serialVersionUID = 1;

    /**
     * 图标
     */
    private String icon;

    /**
     * 名称
     */
    private String aliases;

    /**
     * Boxed Float, so it can stay null when no value is set, unlike the int fields, which default
     * to 0.
     */
    private Float percentage;

    private int firstCategoryId;

    private int secondCategoryId;

    /**
     * 车辆年款分组
     */
    private List<CarYearGroupEntity> cartypes;

    private long telepathyId;

    private String telepathyTitle;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAliases() {
        return aliases;
    }

    public void setAliases(String aliases) {
        this.aliases = aliases;
    }

    public int getFirstCategoryId() {
        return firstCategoryId;
    }

    public void setFirstCategoryId(int firstCategoryId) {
        this.firstCategoryId = firstCategoryId;
    }

    public Float getPercentage() {
        return percentage;
    }

    public void setPercentage(Float percentage) {
        this.percentage = percentage;
    }

    public int getSecondCategoryId() {
        return secondCategoryId;
    }

    public void setSecondCategoryId(int secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public List<CarYearGroupEntity> getCartypes() {
        return cartypes;
    }

    public void setCartypes(List<CarYearGroupEntity> cartypes) {
        this.cartypes = cartypes;
    }

    public long getTelepathyId() {
        return telepathyId;
    }

    public void setTelepathyId(long telepathyId) {
        this.telepathyId = telepathyId;
    }

    public String getTelepathyTitle() {
        return telepathyTitle;
    }

    public void setTelepathyTitle(String telepathyTitle) {
        this.telepathyTitle = telepathyTitle;
    }

    /**
     * Sums getCarInfos().size() over every year group. A null or empty cartypes gives 0, and
     * groups holding 3 and 2 cars give 5. The count is recomputed on each call, not stored.
     */
    public int getCarCount() {
        int count = 0;
        if (cartypes != null && cartypes.size() > 0) {
            for (int i = 0; i < cartypes.size(); i++) {
                count += cartypes.get(i).getCarInfos().size();
            }
        }
        return count;
    }
}
