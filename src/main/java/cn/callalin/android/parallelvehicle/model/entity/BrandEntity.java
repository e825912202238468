/*
 * Holds one car brand with its logo, country, home page, article id, price range and a selection
 * flag. Identity is the id alone: equals and hashCode ignore every other field, so two objects
 * with the same id but different names or selection states compare equal. ALL is a shared sentinel
 * for the whole-brand choice.
 */
package cn.callalin.android.parallelvehicle.model.entity;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class BrandEntity implements BaseModel, java.io.Serializable {

    /**
     * -111 marks the local all-brands entry rather than a brand id from data.
     */
    public static final int LOCAL_ID_ALL = -111;  // id=-111表示全部品牌

    public static final BrandEntity ALL = new BrandEntity();

    static {
        // The static block runs after ALL is constructed, so ALL keeps the default articleId of -1
        // and gains only its id and name.
        ALL.id = LOCAL_ID_ALL;
        ALL.name = "全部品牌";
    }

    private long id;
    private String name;
    private String logoUrl;
    private String firstLetter;  //品牌首字母
    private String country;     //国家
    private String homeUrl;
    /**
     * -1 is the value when no article id was set.
     */
    private long articleId = -1;
    private float minPrice;
    private float maxPrice;
    private boolean isSelected;

    public BrandEntity() {

    }

    /**
     * Null-safe: true when both are null; otherwise the instance equals of whichever side is
     * non-null decides, so one null and one brand gives false.
     */
    public static boolean equals(BrandEntity car1, BrandEntity car2) {
        return (car1 == null && car2 == null) ||
                car1 != null && car1.equals(car2) ||
                car2 != null && car2.equals(car1);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof BrandEntity && id == ((BrandEntity) (o)).id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the same way Long.hashCode does; for ALL, -111 gives
        // 110.
        return (int) (id ^ id >>> 32);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getHomeUrl() {
        return homeUrl;
    }

    public void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(float minPrice) {
        this.minPrice = minPrice;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(float maxPrice) {
        this.maxPrice = maxPrice;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
