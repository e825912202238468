/*
 * Serializable holder for one community card section: title, description, section id and type, the
 * remote item list with its article-list form, extra data and community info. All fields are
 * public and filled by callers.
 */
package cn.callalin.android.qichetoutiao.lib.card;

import cn.callalin.android.qichetoutiao.lib.api.data.CommunityInfo;
import cn.callalin.android.qichetoutiao.lib.api.data.RemoteArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.io.Serializable;
import java.util.List;

public class CommunityCardNews implements Serializable {
    public String title;
    public String description;
    public Integer sectionId;
    public Integer sectionType;
    public List<RemoteArticleListEntity> itemList;
    public List<ArticleListEntity> articleItemList;
    public String extraData;
    public List<CommunityInfo> communityInfos;

    /**
     * Prints every field except articleItemList.
     */
    @Override
    public String toString() {
        return "CommunityCardNews{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", sectionId=" + sectionId +
                ", sectionType=" + sectionType +
                ", itemList=" + itemList +
                ", extraData='" + extraData + '\'' +
                ", communityInfos=" + communityInfos +
                '}';
    }
}
