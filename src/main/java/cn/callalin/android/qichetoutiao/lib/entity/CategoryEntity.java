package cn.callalin.android.qichetoutiao.lib.entity;

/**
 * One news channel: its id and name, with the row id and sort order it is kept under.
 */
public class CategoryEntity {
    private long id;
    private long categoryId;
    private String categoryName;
    private int sort;

    public CategoryEntity(long id, long categoryId, String categoryName, int sort) {
        this.id = id;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.sort = sort;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
