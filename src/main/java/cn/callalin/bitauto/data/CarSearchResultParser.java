/*
 * Deserializes a JSON array body into a List of SerialEntity with fastjson, filling in parseData
 * for the ApiJsonParser base class.
 */
package cn.callalin.bitauto.data;

import cn.callalin.android.wuhan.api.parser.ApiJsonParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class CarSearchResultParser extends ApiJsonParser<List<SerialEntity>> {
    @Override
    public List<SerialEntity> parseData(String content) {
        return JSON.parseObject(content, new TypeReference<List<SerialEntity>>(){});
    }
}
