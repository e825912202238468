/*
 * Holds a car's images as six category lists and presents them as one flat sequence in a fixed
 * order: pictures 0, surface 1, center control 2, seat 3, other 4, illustrate 5. getCategoryOffset
 * gives where a category starts in that sequence, and getCategoryIdByPosition finds which category
 * a flat position falls in. getImageForPostion combines both to fetch an image, and
 * getAllImageList builds the same sequence as one list. update overwrites a slice of one category
 * list in place.
 */
package cn.callalin.android.parallelvehicle.model.entity;

import cn.callalin.android.core.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageDetailModel implements Serializable {
    private List<CarImageEntity> pictureList;
    private List<CarImageEntity> surfaceImageList;
    private List<CarImageEntity> centerControlImageList;
    private List<CarImageEntity> seatImageList;
    private List<CarImageEntity> otherImageList;
    private List<CarImageEntity> illustrateImageList;

    /**
     * Sum of the six list sizes; it sets the initial capacity in getAllImageList and bounds the
     * flat positions that resolve to an image.
     */
    public int getImageCount() {
        return 0
            + CollectionUtils.size(pictureList)
            + CollectionUtils.size(surfaceImageList)
            + CollectionUtils.size(centerControlImageList)
            + CollectionUtils.size(seatImageList)
            + CollectionUtils.size(otherImageList)
            + CollectionUtils.size(illustrateImageList);
    }

    public List<CarImageEntity> getAllImageList() {
        // Appends in category order 0 to 5, so index i here is the same flat position used by
        // getCategoryIdByPosition and getImageForPostion; null lists add nothing.
        List<CarImageEntity> result = new ArrayList<CarImageEntity>(getImageCount());
        if (pictureList != null) {
            result.addAll(pictureList);
        }
        if (surfaceImageList != null) {
            result.addAll(surfaceImageList);
        }
        if (centerControlImageList != null) {
            result.addAll(centerControlImageList);
        }
        if (seatImageList != null) {
            result.addAll(seatImageList);
        }
        if (otherImageList != null) {
            result.addAll(otherImageList);
        }
        if (illustrateImageList != null) {
            result.addAll(illustrateImageList);
        }
        return result;
    }

    /**
     * Maps category id 0 to 5 to its backing list and returns that list itself, so changes made
     * through it change this model. Any other id, or a list never set, gives null.
     */
    public List<CarImageEntity> getImageListByCategory(int categoryId) {
        List<CarImageEntity> result = null;
        switch (categoryId) {
            case 0:
                result = pictureList;
                break;
            case 1:
                result = surfaceImageList;
                break;
            case 2:
                result = centerControlImageList;
                break;
            case 3:
                result = seatImageList;
                break;
            case 4:
                result = otherImageList;
                break;
            case 5:
                result = illustrateImageList;
                break;
        }
        return result;
    }

    /**
     * Sums the sizes of every category before categoryId, giving the category's first flat
     * position. With 3 pictures and 4 surface images, category 2 starts at 3 + 4 = 7. Ids below 1
     * give 0, and ids above 5 give the sum of the first five lists.
     */
    public int getCategoryOffset(int categoryId) {
        int offset = 0;

        if (categoryId >= 1) { // 先跳过图片分类
            offset += CollectionUtils.size(pictureList);
        }
        if (categoryId >= 2) { // 再跳过外观图片分类
            offset += CollectionUtils.size(surfaceImageList);
        }
        if (categoryId >= 3) { // 再跳过内饰图片分类
            offset += CollectionUtils.size(centerControlImageList);
        }
        if(categoryId >= 4) { // 再跳过座位图片分类
            offset += CollectionUtils.size(seatImageList);
        }

        if (categoryId >= 5) { // 再跳过其他图片分类
            offset += CollectionUtils.size(otherImageList);
        }

        return offset;
    }

    /**
     * Walks the categories in order, moving offset past each one, and returns the first whose
     * half-open range [offset, offset + size) holds rawPosition. With 3 pictures and 4 surface
     * images, position 5 misses [0,3), then falls in [3,7) and gives 1. Empty categories have an
     * empty range and are passed over. A negative position, or one at or past the total, gives -1.
     */
    public int getCategoryIdByPosition(int rawPosition) {
        int result = -1;

        int offset = 0;
        if (rawPosition >= offset && rawPosition < offset + CollectionUtils.size(pictureList)) {
            result = 0; // 图片分类
        } else {
            offset += CollectionUtils.size(pictureList);
            if (rawPosition >= offset && rawPosition < offset + CollectionUtils.size(surfaceImageList)) {
                result = 1; // 外观图片分类
            } else {
                offset += CollectionUtils.size(surfaceImageList);
                if (rawPosition >= offset && rawPosition < offset + CollectionUtils.size(centerControlImageList)) {
                    result = 2; // 内饰图片分类
                } else {
                    offset += CollectionUtils.size(centerControlImageList);
                    if (rawPosition >= offset && rawPosition < offset + CollectionUtils.size(seatImageList)) {
                        result = 3; // 座位图片分类
                    } else {
                        offset += CollectionUtils.size(seatImageList);
                        if (rawPosition >= offset && rawPosition < offset + CollectionUtils.size(otherImageList)) {
                            result = 4; // 其他图片分类
                        } else {
                            offset += CollectionUtils.size(otherImageList);
                            if (rawPosition >= offset && rawPosition < offset + CollectionUtils.size(illustrateImageList)) {
                                result = 5; // 配置图片分类
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Resolves the category, then subtracts its start offset to get the index inside that list.
     * With the numbers above, position 5 becomes surface index 5 - 3 = 2. Positions outside every
     * category give null.
     */
    public CarImageEntity getImageForPostion(int position) {
        int categoryId = getCategoryIdByPosition(position);
        if (categoryId >= 0) {
            int categoryOffset = getCategoryOffset(categoryId);
            List<CarImageEntity> categoryImageList = getImageListByCategory(categoryId);

            if (position - categoryOffset >= 0 && position - categoryOffset < CollectionUtils.size(categoryImageList)) {
                return categoryImageList.get(position - categoryOffset);
            }
        }

        return null;
    }

    /**
     * Copies result into the category list starting at index cursor, stops at whichever list ends
     * first, and reports whether anything was written. With a list of 10, cursor 8 and 5 results,
     * only 2 are copied, into indexes 8 and 9. An unknown or unset category, a cursor outside the
     * list or an empty result leaves everything unchanged and returns false. Writing uses set, so
     * the list keeps its size and must support set.
     */
    public boolean update(List<CarImageEntity> result, int categoryId, long cursor) {
        boolean hasUpdate = false;

        List<CarImageEntity> categoryImageList = getImageListByCategory(categoryId);
        if (categoryImageList != null && cursor >= 0 && cursor < categoryImageList.size()) {
            // (int) cursor is reached only after the range check above, so the cast always yields
            // the same valid index.
            int toUpdateSize = Math.min(CollectionUtils.size(result), categoryImageList.size() - (int) cursor);
            for (int i = 0; i < toUpdateSize; ++i) {
                categoryImageList.set((int)cursor + i, result.get(i));
                hasUpdate = true;
            }
        }
        return hasUpdate;
    }

    public void setSurfaceImageList(List<CarImageEntity> surfaceImageList) {
        this.surfaceImageList = surfaceImageList;
    }

    public void setCenterControlImageList(List<CarImageEntity> centerControlImageList) {
        this.centerControlImageList = centerControlImageList;
    }

    public void setSeatImageList(List<CarImageEntity> seatImageList) {
        this.seatImageList = seatImageList;
    }

    public void setOtherImageList(List<CarImageEntity> otherImageList) {
        this.otherImageList = otherImageList;
    }

    public void setIllustrateImageList(List<CarImageEntity> illustrateImageList) {
        this.illustrateImageList = illustrateImageList;
    }

    public void setPictureList(List<CarImageEntity> pictureList) {
        this.pictureList = pictureList;
    }
}
