/*
 * Deserializes a JSON array body into a List of CarImageEntity with fastjson, as this
 * ApiJsonParser subclass's parseData step.
 */
package cn.callalin.bitauto.data;

import cn.callalin.android.wuhan.api.parser.ApiJsonParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class CarImageListResultParser extends ApiJsonParser<List<CarImageEntity>> {
    @Override
    public List<CarImageEntity> parseData(String content) {
        return JSON.parseObject(content, new TypeReference<List<CarImageEntity>>(){});
    }
}
