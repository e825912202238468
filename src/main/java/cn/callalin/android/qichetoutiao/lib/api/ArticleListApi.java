package cn.callalin.android.qichetoutiao.lib.api;

import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.MediaInfoEntity;

/**
 * 头条文章列表
 */
public class ArticleListApi extends ToutiaoBaseApi {

    public List<ArticleListEntity> getArticleList(long channelId, int page, int pageSize)
            throws ApiException, HttpException, InternalException {
        return getArticleList("channelId=" + channelId, page, pageSize);
    }

    public List<ArticleListEntity> getSerialArticleList(int serialId, int page, int pageSize)
            throws ApiException, HttpException, InternalException {
        return getArticleList("serialId=" + serialId, page, pageSize);
    }

    /**
     * query picks the articles, e.g. "channelId=6", "serialId=1", "brandId=2" or
     * "minPrice=10&maxPrice=20".
     */
    public List<ArticleListEntity> getArticleList(String query, int page, int pageSize)
            throws ApiException, HttpException, InternalException {
        return httpGetDataList("/api/open/article/list.htm?" + query + "&page=" + page + "&limit=" + pageSize,
                ArticleListEntity.class);
    }

    public ArticleEntity getArticle(long articleId) throws ApiException, HttpException, InternalException {
        return httpGetData("/api/open/article/detail.htm?articleId=" + articleId, ArticleEntity.class);
    }

    public MediaInfoEntity getMediaInfo(long mediaId) throws ApiException, HttpException, InternalException {
        return httpGetData("/api/open/media/detail.htm?mediaId=" + mediaId, MediaInfoEntity.class);
    }

    public List<ArticleListEntity> getRelatedArticles(long articleId) throws ApiException, HttpException, InternalException {
        return httpGetDataList("/api/open/article/related.htm?articleId=" + articleId, ArticleListEntity.class);
    }
}
