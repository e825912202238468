/*
 * Plain serializable data holders for one search result page: a display type, matched subscription
 * accounts, article items, header tags, a cover image, optional car series info and an optional
 * encyclopedia article. The nested types are nested records of that result.
 * SearchCategoryHeaderView reads the cover, tags and car info. SearchSubscribesView reads
 * weMedias, and SearchBaikeView reads baike. Boxed numeric fields can be null, and those views
 * test for null before use.
 */
package cn.callalin.android.qichetoutiao.lib.entity;

import java.io.Serializable;
import java.util.List;

public class SearchResultEntity implements Serializable {

    public String showType;
    public List<SearchTordaRiaEntity> weMedias;
    public List<ArticleListEntity> itemList;

    // local prop
    public transient long loadTime;

    //外链
    public List<Tag> tagList;
    //封面图片
    public String coverImage;

    /**
     * Null makes SearchCategoryHeaderView hide the price line and the more-detail link.
     */
    public CarSerialEntity carInfo;

    /**
     * Null makes SearchBaikeView hide itself.
     */
    public ArticleListEntity baike;


    public static class Tag implements Serializable {
        public String url;
        public String tagName;
        public String jumpType;
    }

    public static class SearchTordaRiaEntity implements Serializable {
        public Long tordaRiaId;
        public String avatar;
        public String summary;
        public String name;
        public Integer recommend;
        public Integer count;
    }

    public static class CarSerialEntity implements Serializable {

        public Long id;
        public String name;
        public String levelName;
        public String levelCode;
        public String imgUrl;
        public Float minPrice;
        public Float maxPrice;
        public Long brandId;
        public String brandName;

        public Float hotCarPrice;
        public Boolean hasBitautoRelation;
        public Long factoryId;
        public String brandNavUrl;
        public String carSerialUrl;
        public String carSerialPicUrl;
        public String carSerialPriceUrl;

    }

    public static class CarModelEntity implements Serializable {

        /**
         * Groups car series under one brand.
         */
        public Long brandId;
        public String brandName;
        public String brandLogo;
        public String brandNavUrl;

        public List<CarSerialEntity> serialList;
    }

}
