package cn.callalin.android.qichetoutiao.lib.api;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;

/**
 * 举报文章：取举报理由，提交举报
 */
public class ReportApi extends ToutiaoBaseApi {

    public String[] getReasons() throws ApiException, HttpException, InternalException {
        List<String> reasons = httpGetDataList("/api/open/report/reason-list.htm", String.class);
        return reasons == null ? null : reasons.toArray(new String[0]);
    }

    /**
     * reason holds the chosen reasons joined by "@".
     */
    public boolean report(long articleId, String reason, String description)
            throws ApiException, HttpException, InternalException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("articleId", String.valueOf(articleId)));
        params.add(new NameValuePair("reason", reason));
        params.add(new NameValuePair("description", description == null ? "" : description));
        return httpPost("/api/open/report/article.htm", params).isSuccess();
    }
}
