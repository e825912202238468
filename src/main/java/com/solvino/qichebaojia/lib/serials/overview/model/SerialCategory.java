/*
 * Groups a named category with its list of subcategories, created lazily the first time one is
 * added.
 */
package com.solvino.qichebaojia.lib.serials.overview.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 要素分类
 */
public class SerialCategory {
    private String categoryName; // 分类的名称
    private List<SerialSubCategory> serialSubCategories; // 各个小分类

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<SerialSubCategory> getSerialSubCategories() {
        return serialSubCategories;
    }

    public void setSerialSubCategories(List<SerialSubCategory> serialSubCategories) {
        this.serialSubCategories = serialSubCategories;
    }

    /**
     * Creates the list on first use, so a category built without setSerialSubCategories still
     * accepts items; null items are appended too.
     */
    public void addSubCategory(SerialSubCategory category) {
        if (serialSubCategories == null) {
            serialSubCategories = new ArrayList<>();
        }

        serialSubCategories.add(category);
    }

    /**
     * Always leaves the list non-null, even for a null argument: after addAllSubCategory(null) the
     * getter returns an empty list. A list given to the setter earlier is extended in place.
     */
    public void addAllSubCategory(Collection<SerialSubCategory> subCategories) {
        if (serialSubCategories == null) {
            serialSubCategories = new ArrayList<>();
        }

        if (subCategories != null) {
            serialSubCategories.addAll(subCategories);
        }
    }

    @Override
    public String toString() {
        return "SerialCategory{" +
                "categoryName='" + categoryName + '\'' +
                ", serialSubCategories=" + serialSubCategories +
                '}';
    }
}
