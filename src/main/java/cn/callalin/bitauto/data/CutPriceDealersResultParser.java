/*
 * Parses a JSON array response into a List of CutPriceDealersResultEntity with fastjson, providing
 * parseData for the ApiJsonParser base class.
 */
package cn.callalin.bitauto.data;

import cn.callalin.android.wuhan.api.parser.ApiJsonParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class CutPriceDealersResultParser extends ApiJsonParser<List<CutPriceDealersResultEntity>> {
    @Override
    public List<CutPriceDealersResultEntity> parseData(String content) {
        return JSON.parseObject(content, new TypeReference<List<CutPriceDealersResultEntity>>(){});
    }
}
