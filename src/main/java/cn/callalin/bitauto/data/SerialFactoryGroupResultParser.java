/*
 * Parses a JSON array body into a List of FactoryEntity with fastjson, implementing the typed
 * parseData step of ApiJsonParser.
 */
package cn.callalin.bitauto.data;

import cn.callalin.android.wuhan.api.parser.ApiJsonParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class SerialFactoryGroupResultParser extends ApiJsonParser<List<FactoryEntity>> {

    @Override
    public List<FactoryEntity> parseData(String content) {
        return JSON.parseObject(content, new TypeReference<List<FactoryEntity>>(){});
    }

}
