package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

public class CarImageListCategoryResultEntity implements Serializable {
    private int imageCount;
    private List<CarImageCategoryEntity> firstCategoryLists;

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public List<CarImageCategoryEntity> getFirstCategoryLists() {
        return firstCategoryLists;
    }

    public void setFirstCategoryLists(List<CarImageCategoryEntity> firstCategoryLists) {
        this.firstCategoryLists = firstCategoryLists;
    }
}
