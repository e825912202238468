package cn.callalin.android.saturn.api;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.saturn.SaturnContext;
import cn.callalin.android.saturn.api.data.TotalCountInfoJsonData;
import cn.callalin.android.saturn.api.data.list.ClubCategoryJsonData;
import cn.callalin.android.saturn.owners.model.UserLevelData;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.List;

/**
 * 社区接口的基类：社区域名与签名
 */
public class SaturnApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return SaturnContext.getApiHost();
    }

    @Override
    protected String getSignKey() {
        return SaturnContext.getSignKey();
    }

    /**
     * 按 pageModel 分页取列表；pageModel 为 null 时不带分页参数。游标模式下把下一页游标与 hasMore 写回 pageModel
     */
    public <T> List<T> getList(StringBuilder url, PageModel pageModel, Class<T> type) throws InternalException, ApiException, HttpException {
        FetchMoreRequest request = null;
        if (pageModel != null) {
            request = new FetchMoreRequest();
            request.setPageSize(pageModel.getPageSize());
            if (pageModel.getPageMode() == PageModel.PageMode.CURSOR) {
                request.setCursor(pageModel.getCursor());
            } else {
                url.append(url.indexOf("?") < 0 ? '?' : '&').append("page=").append(pageModel.getPage());
            }
        }
        FetchMoreResponse<T> response = httpGetFetchMoreResponse(url, request, type);
        if (pageModel != null) {
            pageModel.setNextPageCursor(response.getCursor());
            pageModel.setHasMore(response.isHasMore());
        }
        return response.getList();
    }

    public UserLevelData getUserLevelData() throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/user/level.htm", UserLevelData.class);
    }

    public List<ClubCategoryJsonData> getClubCategories() throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/club/category-list.htm", ClubCategoryJsonData.class);
    }

    public TotalCountInfoJsonData getTotalCountInfo() throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/club/total-count.htm", TotalCountInfoJsonData.class);
    }

    public int getRedDotCount(String type) throws InternalException, ApiException, HttpException {
        Integer count = httpGetData("/api/open/red-dot/count.htm?type=" + type, Integer.class);
        return count == null ? 0 : count;
    }
}
