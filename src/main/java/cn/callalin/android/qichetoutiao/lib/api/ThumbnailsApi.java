package cn.callalin.android.qichetoutiao.lib.api;

import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

/**
 * 采编系统：文章可选的全部缩略图。needLogin 表示服务端要求先登录采编系统。
 */
public class ThumbnailsApi extends ToutiaoBaseApi {
    private static final int ERROR_NEED_LOGIN = 401;

    public boolean needLogin;

    public List<String> getThumbnails(long editId) throws ApiException, HttpException, InternalException {
        try {
            return httpGetDataList("/api/open/edit/thumbnail-list.htm?editId=" + editId, String.class);
        } catch (ApiException e) {
            needLogin = e.getErrorCode() == ERROR_NEED_LOGIN;
            throw e;
        }
    }
}
