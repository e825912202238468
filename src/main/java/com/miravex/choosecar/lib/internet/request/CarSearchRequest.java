/*
 * Builds a search URL from a keyword, fetches it through the shared RequestHelper and hands the
 * response text to parserJson.
 */
package com.miravex.choosecar.lib.internet.request;

import com.miravex.choosecar.lib.entity.StringHashMap;
import com.miravex.choosecar.lib.internet.BaseRequest;
import com.miravex.choosecar.lib.internet.RequestHelper;
import com.miravex.choosecar.lib.internet.UrlHelper;

import java.util.List;

/**
 *
 * 搜索功能数据解析类
 */

public class CarSearchRequest extends BaseRequest {

    @Override
    protected List sendRequest(StringHashMap param) {
        String url = UrlHelper.MakeSearchUrl(param);
        String jsonData = RequestHelper.getInstance().getURL(url);
        return parserJson(jsonData);
    }

    public List getResultList(String kwd) {
        StringHashMap param = new StringHashMap();
        // The keyword is the only entry in the parameter map passed to UrlHelper.MakeSearchUrl,
        // stored under kw.
        param.put("kw", kwd);
        return sendRequest(param);
    }

    @Override
    protected List parserJson(String json) {
        return null;
    }

}
