package cn.callalin.android.saturn.core.api;

import java.util.Map;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.api.SaturnApi;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

/**
 * 车友会标签 id 到映射后标签 id 的对照表
 */
public class TagMappingApi extends SaturnApi {

    public Map getTagMapping() throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/tag/mapping.htm", Map.class);
    }

    /**
     * 一个城市对应的城市标签
     */
    public TagDetailJsonData getTagByCityCode(String cityCode) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/tag/city-tag.htm?cityCode=" + cityCode, TagDetailJsonData.class);
    }

    public TagDetailJsonData getTagDetail(long tagId) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/tag/detail.htm?tagId=" + tagId, TagDetailJsonData.class);
    }
}
