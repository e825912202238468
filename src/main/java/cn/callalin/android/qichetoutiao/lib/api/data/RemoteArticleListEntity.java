package cn.callalin.android.qichetoutiao.lib.api.data;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

/**
 * An article of a card section as the server sends it.
 */
public class RemoteArticleListEntity extends ArticleListEntity {
}
