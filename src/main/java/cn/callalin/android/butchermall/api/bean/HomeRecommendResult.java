package cn.callalin.android.butchermall.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The mall's recommended group buys: the section title, the page its "more" opens and the items.
 */
public class HomeRecommendResult implements Serializable {
    private String title;
    private String moreUrl;
    private List<SpecialGroupPromotion> itemList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public List<SpecialGroupPromotion> getItemList() {
        return itemList;
    }

    public void setItemList(List<SpecialGroupPromotion> itemList) {
        this.itemList = itemList;
    }
}
