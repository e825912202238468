/*
 * Holds an image count summary: a total count plus child lists grouped by color and by category.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

public class CarImageCountResultEntity implements Serializable{
    private static final long serialVersionUID = 1;

    private List<CarImageColor> colorChildren;
    /**
     * Stored as given and not summed from the child lists, so it may differ from their counts.
     */
    private int imageCount;
    private List<CarImageCategoryEntity> typeChildren;

    public List<CarImageColor> getColorChildren() {
        return colorChildren;
    }

    public void setColorChildren(List<CarImageColor> colorChildren) {
        this.colorChildren = colorChildren;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public List<CarImageCategoryEntity> getTypeChildren() {
        return typeChildren;
    }

    public void setTypeChildren(List<CarImageCategoryEntity> typeChildren) {
        this.typeChildren = typeChildren;
    }
}
