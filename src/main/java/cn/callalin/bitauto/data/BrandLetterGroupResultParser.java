/*
 * Parses a JSON array body into a List of BrandLetterGroupEntity with fastjson, supplying the
 * typed parseData step for the ApiJsonParser base class.
 */
package cn.callalin.bitauto.data;

import cn.callalin.android.wuhan.api.parser.ApiJsonParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class BrandLetterGroupResultParser extends ApiJsonParser<List<BrandLetterGroupEntity>> {
    @Override
    public List<BrandLetterGroupEntity> parseData(String content) {
        return JSON.parseObject(content, new TypeReference<List<BrandLetterGroupEntity>>(){});
    }
}
