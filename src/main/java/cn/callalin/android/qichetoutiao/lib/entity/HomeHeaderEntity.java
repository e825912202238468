package cn.callalin.android.qichetoutiao.lib.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One card of the news home header: its title, the id of the album or channel that owns the
 * articles (the "more" page lists all of them) and the first articles.
 */
public class HomeHeaderEntity implements Serializable {
    public String title;
    public long ownerId;
    public List<ArticleListEntity> articleList;
}
