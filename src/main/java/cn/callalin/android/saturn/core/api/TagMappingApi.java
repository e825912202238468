package cn.callalin.android.saturn.core.api;

import java.util.Map;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.api.SaturnApi;

/**
 * 车友会标签 id 到映射后标签 id 的对照表
 */
public class TagMappingApi extends SaturnApi {

    public Map getTagMapping() throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/tag/mapping.htm", Map.class);
    }
}
