package cn.callalin.android.parallelvehicle.model.entity;

import java.io.Serializable;

/**
 * 车图片分类：id 0 图解 1 外观 2 中控 3 座椅 4 其他 5 细节
 */
public class ImageCategoryEntity implements Serializable {
    private int id;
    private String name;
    private long count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }
}
