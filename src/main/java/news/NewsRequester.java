package news;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.api.ArticleListApi;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.List;

/**
 * A series' news, one page at a time (page from 1), from the news module's article list.
 */
public class NewsRequester {

    public List<ArticleListEntity> requestNews(long serialId, int page, int pageSize)
            throws ApiException, HttpException, InternalException {
        return new ArticleListApi().getSerialArticleList((int) serialId, page, pageSize);
    }
}
