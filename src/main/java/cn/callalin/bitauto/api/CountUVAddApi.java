/*
 * Records a unique-visitor count for one page type. It posts the type as a form field and returns
 * the server's data flag.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.bitauto.api.base.BitAutoCacheBasePostApi;

import java.util.ArrayList;
import java.util.List;

public class CountUVAddApi extends BitAutoCacheBasePostApi<Boolean> {

    /**
     * Set by the constructor and changeable through setPageType before request.
     */
    private int pageType;

    public CountUVAddApi(int pageType) {
        this.pageType = pageType;
    }

    @Override
    public Boolean request() throws ApiException, HttpException, InternalException {
        List<NameValuePair> valuePairs = new ArrayList<>();
        // The int is turned into its decimal string, so pageType 3 is posted as pageType=3.
        valuePairs.add(new NameValuePair("pageType", pageType + ""));
        // A missing data field reads as false through getBooleanValue.
        return httpPost("/api/open/count-uv/add.htm", valuePairs).getJsonObject().getBooleanValue("data");
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }
}
