package com.solvino.qichebaojia.lib.entity;

import cn.callalin.android.core.db.IdEntity;

public class SearchHistory extends IdEntity {
    private String searchString;
    private String searchType;
    private String searchKeyId;
    private String brandLogoUrl;

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getSearchKeyId() {
        return searchKeyId;
    }

    public void setSearchKeyId(String searchKeyId) {
        this.searchKeyId = searchKeyId;
    }

    public String getBrandLogoUrl() {
        return brandLogoUrl;
    }

    public void setBrandLogoUrl(String brandLogoUrl) {
        this.brandLogoUrl = brandLogoUrl;
    }
}
