/*
 * Converts a JSON array body into a List of RecentInquiryEntity with fastjson, implementing
 * parseData for the ApiJsonParser base class.
 */
package cn.callalin.bitauto.data;

import cn.callalin.android.wuhan.api.parser.ApiJsonParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class RecentInquiryParser extends ApiJsonParser<List<RecentInquiryEntity>> {
    @Override
    public List<RecentInquiryEntity> parseData(String content) {
        return JSON.parseObject(content,new TypeReference<List<RecentInquiryEntity>>(){});
    }
}
