package cn.callalin.android.qichetoutiao.lib.api;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;

/**
 * 采编系统：取文章在采编系统里的 id，提交改过的 tag 或缩略图。needLogin 表示服务端要求先登录采编系统。
 */
public class EditIdApi extends ToutiaoBaseApi {
    private static final int ERROR_NEED_LOGIN = 401;

    public boolean needLogin;

    public Long getEditId(long articleId) throws ApiException, HttpException, InternalException {
        try {
            return httpGetData("/api/open/edit/edit-id.htm?articleId=" + articleId, Long.class);
        } catch (ApiException e) {
            needLogin = e.getErrorCode() == ERROR_NEED_LOGIN;
            throw e;
        }
    }

    /**
     * type 1 submits thumbnails, type 2 tags; values are joined by commas.
     */
    public void submit(long editId, int type, List<String> values) throws ApiException, HttpException, InternalException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("editId", String.valueOf(editId)));
        params.add(new NameValuePair(type == 1 ? "thumbnails" : "tags", join(values)));
        try {
            httpPost("/api/open/edit/submit.htm", params);
        } catch (ApiException e) {
            needLogin = e.getErrorCode() == ERROR_NEED_LOGIN;
            throw e;
        }
    }

    private static String join(List<String> values) {
        StringBuilder sb = new StringBuilder();
        for (String value : values) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(value);
        }
        return sb.toString();
    }
}
