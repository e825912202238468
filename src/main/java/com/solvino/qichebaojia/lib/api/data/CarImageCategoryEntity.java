/*
 * Describes one first-level image category for a car (its ID and name, an image count and the
 * images in it) as a serializable bean.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

public class CarImageCategoryEntity implements Serializable{
    private static final long serialVersionUID = 1;

    private int count;
    private int firstCategoryId;
    private String firstCategoryName;
    private List<CarImageEntity> imageLists;

    /**
     * The no-argument constructor lets reflection-based JSON mappers create an instance before
     * filling its fields through setters.
     */
    public CarImageCategoryEntity() {

    }

    /**
     * Sets only the ID and name; count stays 0 and imageLists stays null until set.
     */
    public CarImageCategoryEntity(int firstCategoryId, String firstCategoryName) {
        this.firstCategoryId = firstCategoryId;
        this.firstCategoryName = firstCategoryName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getFirstCategoryId() {
        return firstCategoryId;
    }

    public void setFirstCategoryId(int firstCategoryId) {
        this.firstCategoryId = firstCategoryId;
    }

    public String getFirstCategoryName() {
        return firstCategoryName;
    }

    public void setFirstCategoryName(String firstCategoryName) {
        this.firstCategoryName = firstCategoryName;
    }

    public List<CarImageEntity> getImageLists() {
        return imageLists;
    }

    public void setImageLists(List<CarImageEntity> imageLists) {
        this.imageLists = imageLists;
    }
}
