/*
 * Holds one named subcategory of serial models with an on-sale flag, creating its model list
 * lazily and reporting a null list as zero models.
 */
package com.solvino.qichebaojia.lib.serials.overview.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 要素小分类
 */
public class SerialSubCategory {
    private String subCategoryName; // 分类名称
    private List<SerialModel> serialModels; // 该分类下的车型

    private boolean onSale; // 在售

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public List<SerialModel> getSerialModels() {
        return serialModels;
    }

    public void setSerialModels(List<SerialModel> serialModels) {
        this.serialModels = serialModels;
    }

    /**
     * Returns null when position is at or past the count: with 3 models, position 2 gives the
     * third model and 3 gives null. Position must not be negative, since the bound check covers
     * only the upper end.
     */
    public SerialModel getSerialModel(int position) {
        return position < getModelCount() ? serialModels.get(position) : null;
    }

    /**
     * Creates the list on first use; duplicates and null are appended as given.
     */
    public void addSerialModel(SerialModel serialModel) {
        if (serialModels == null) {
            serialModels = new ArrayList<>();
        }

        serialModels.add(serialModel);
    }

    public boolean isOnSale() {
        return onSale;
    }

    public void setOnSale(boolean onSale) {
        this.onSale = onSale;
    }

    public int getModelCount() {
        return serialModels != null ? serialModels.size() : 0;
    }

    @Override
    public String toString() {
        return "SerialSubCategory{" +
                "subCategoryName='" + subCategoryName + '\'' +
                ", serialModels=" + serialModels +
                ", onSale=" + onSale +
                '}';
    }
}
