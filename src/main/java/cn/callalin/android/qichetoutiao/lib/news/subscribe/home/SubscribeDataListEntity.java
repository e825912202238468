package cn.callalin.android.qichetoutiao.lib.news.subscribe.home;

import cn.callalin.android.qichetoutiao.lib.advert.AdEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.SearchResultEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the subscribe channel: its itemType (SubscribeListAdapter's TYPE_ values), the
 * we-media's latest articles or the top banners.
 */
public class SubscribeDataListEntity implements Serializable {
    public int itemType;
    /** The we-media of a we-media row. */
    public SearchResultEntity.SearchTordaRiaEntity tordaRiaProfile;
    public List<ArticleListEntity> articleList;
    public List<AdEntity> topBannerEntityList;
}
