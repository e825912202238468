/*
 * Serializable holder for one card section: title, description, section id and type, plus remote
 * items and their article-list entities, all in public ArrayList fields.
 */
package cn.callalin.android.qichetoutiao.lib.card;

import cn.callalin.android.qichetoutiao.lib.api.data.RemoteArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class ToutiaoCardNews implements Serializable {
    public String title;
    public String description;
    public Integer sectionId;
    public Integer sectionType;
    public ArrayList<RemoteArticleListEntity> itemList;
    public ArrayList<ArticleListEntity> articleItemList;
}
