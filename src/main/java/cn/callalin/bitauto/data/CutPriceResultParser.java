/*
 * Converts a JSON array body into a List of CutPriceResultEntity with fastjson, serving as this
 * ApiJsonParser subclass's typed parseData step.
 */
package cn.callalin.bitauto.data;

import cn.callalin.android.wuhan.api.parser.ApiJsonParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class CutPriceResultParser extends ApiJsonParser<List<CutPriceResultEntity>> {

    @Override
    public List<CutPriceResultEntity> parseData(String content) {
        return JSON.parseObject(content, new TypeReference<List<CutPriceResultEntity>>(){});
    }

}
