package cn.callalin.android.qichetoutiao.lib.api;

import java.net.URLEncoder;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.entity.SearchResultEntity;

/**
 * 头条搜索：关键词的文章与订阅号 (path guessed: see README).
 */
public class SearchApi extends ToutiaoBaseApi {

    public SearchResultEntity search(String keyword) throws ApiException, HttpException, InternalException {
        try {
            return httpGetData("/api/open/search/all.htm?keyword=" + URLEncoder.encode(keyword, "UTF-8"),
                    SearchResultEntity.class);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new InternalException(e);
        }
    }
}
