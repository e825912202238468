/*
 * Carries the state needed to open a car image detail view: image categories, selected product,
 * colour id, image index, category id and cursor. The complete image list is held in a static
 * field rather than per instance, so every instance and the static accessors share one list. Each
 * call to the full constructor or to setImageList replaces it for all. hasPanorama scans the
 * categories for the id -1 marker.
 */
package cn.callalin.android.parallelvehicle.model.entity;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 车图片详情
 */
public class ImageDetailEntity implements BaseModel, Serializable {

    /**
     * 车图片分类
     */
    private List<ImageCategoryEntity> categoryList;
    /**
     * 车颜色，包括名称和对应的色值
     */
    private long colorId;
    /**
     * 整点游标图片索引
     */
    private int index;
    /**
     * 图集中某一栏游标
     */
    private long cursor;
    /**
     * 当前分类id
     */
    private long categoryId;
    /**
     * 选中的车款
     */
    private ProductEntity product;
    /**
     * 车图片集合（全部）
     */
    private static List<CarImageEntity> imageList;

    /**
     * Leaves the shared static image list untouched and every instance field at zero or null.
     */
    public ImageDetailEntity() {
    }

    public ImageDetailEntity(List<ImageCategoryEntity> categoryList, ProductEntity product, long colorId, int index, long categoryId, List<CarImageEntity> imageList, long cursor) {
        this.categoryList = categoryList;
        this.colorId = colorId;
        this.index = index;
        this.categoryId = categoryId;
        this.product = product;
        // Assigns the shared static list, not an instance field, so constructing a new entity also
        // changes what getImageList returns for instances made earlier.
        ImageDetailEntity.imageList = imageList;
        this.cursor = cursor;
    }

    public List<ImageCategoryEntity> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<ImageCategoryEntity> categoryList) {
        this.categoryList = categoryList;
    }

    public long getColorId() {
        return colorId;
    }

    public void setColorId(long colorId) {
        this.colorId = colorId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public static List<CarImageEntity> getImageList() {
        return imageList;
    }

    public static void setImageList(List<CarImageEntity> imageList) {
        ImageDetailEntity.imageList = imageList;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public long getCursor() {
        return cursor;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    public ProductEntity getProduct() {
        return product;
    }

    public void setProduct(ProductEntity product) {
        this.product = product;
    }

    // 分类id为-1表示全景图
    public boolean hasPanorama(){
        // A null or empty category list gives false, and null entries inside the list are skipped.
        if(CollectionUtils.isNotEmpty(categoryList)){
            for (ImageCategoryEntity entity : categoryList){
                if(entity!=null && entity.getId() == -1){
                    return true;
                }
            }
        }
        return false;
    }
}
