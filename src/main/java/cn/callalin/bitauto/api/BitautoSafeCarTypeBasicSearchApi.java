/*
 * Runs a paged search returning a PageModel of SerialEntity. It uses a UrlParamMap the caller
 * supplies through setUrlParamMap, plus a page number from setPage. The setter stores the caller's
 * own map object, so request edits that same map.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.SerialEntity;

public class BitautoSafeCarTypeBasicSearchApi extends BitAutoCacheBaseRequestApi<PageModel<SerialEntity>> {

    private UrlParamMap urlParamMap;
    private int page;

    @Override
    public PageModel<SerialEntity> request() throws ApiException, HttpException, InternalException {
        // Removing page first stops a value from an earlier call, or one the caller put in the
        // map, from surviving when page is now 0 or less. A positive page is then written as text,
        // e.g. 3 becomes page=3.
        urlParamMap.remove("page");
        if (page > 0) {
            urlParamMap.put("page", String.valueOf(page));
        }

        return getPageModelData("/api/open/bitauto/safe-car-type-basic/search.htm", urlParamMap, SerialEntity.class);
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setUrlParamMap(UrlParamMap urlParamMap) {
        this.urlParamMap = urlParamMap;
    }
}
