package cn.callalin.android.qichetoutiao.lib.api;

import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

/**
 * 头条文章列表
 */
public class ArticleListApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return "http://toutiao.api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public List<ArticleListEntity> getArticleList(long channelId, int page, int pageSize)
            throws ApiException, HttpException, InternalException {
        return httpGetDataList("/api/open/article/list.htm?channelId=" + channelId + "&page=" + page
                + "&limit=" + pageSize, ArticleListEntity.class);
    }
}
