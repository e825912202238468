package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * 品牌
 */
public class BrandEntity implements Serializable {
    private int id;
    private String name;
    private String logoUrl;
    private long articleId;
    private String country;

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

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * Id of the brand-story article; 0 when the brand has none.
     */
    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
