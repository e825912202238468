package cn.callalin.android.qichetoutiao.lib.api;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.qichetoutiao.lib.entity.SearchResultEntity;
import cn.callalin.android.qichetoutiao.lib.entity.TordaRiaCategoryEntity;

/**
 * 订阅：把搜索词加为（或移出）用户的频道，订阅（或取消）订阅号，订阅号的分类与列表；type 说明是从哪里订阅的
 * (paths guessed: see README).
 */
public class SubscribeApi extends ToutiaoBaseApi {

    public void subscribeKeyword(String keyword, int type, boolean subscribe) throws ApiException, HttpException, InternalException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("keyword", keyword));
        params.add(new NameValuePair("type", String.valueOf(type)));
        params.add(new NameValuePair("subscribe", String.valueOf(subscribe)));
        httpPost("/api/open/subscribe/keyword.htm", params);
    }

    /** from names the page the subscription was made on. */
    public void subscribeTordaRia(long tordaRiaId, int type, String from, boolean subscribe)
            throws ApiException, HttpException, InternalException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("tordaRiaId", String.valueOf(tordaRiaId)));
        params.add(new NameValuePair("type", String.valueOf(type)));
        params.add(new NameValuePair("from", from == null ? "" : from));
        params.add(new NameValuePair("subscribe", String.valueOf(subscribe)));
        httpPost("/api/open/subscribe/we-media.htm", params);
    }

    public List<TordaRiaCategoryEntity> getTordaRiaCategories()
            throws ApiException, HttpException, InternalException {
        return httpGetDataList("/api/open/we-media/category-list.htm", TordaRiaCategoryEntity.class);
    }

    /** categoryId -1 lists every category; recommend lists only the recommended we-medias. */
    public List<SearchResultEntity.SearchTordaRiaEntity> getTordaRiaList(long categoryId, boolean recommend)
            throws ApiException, HttpException, InternalException {
        return httpGetDataList("/api/open/we-media/list.htm?categoryId=" + categoryId + "&recommend=" + recommend,
                SearchResultEntity.SearchTordaRiaEntity.class);
    }
}
