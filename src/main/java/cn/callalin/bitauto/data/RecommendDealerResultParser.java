/*
 * Converts a JSON array body into a List of DealerEntity with fastjson; parseData returns the
 * parsed list directly, with no further checks.
 */
package cn.callalin.bitauto.data;

import cn.callalin.android.wuhan.api.parser.ApiJsonParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class RecommendDealerResultParser extends ApiJsonParser<List<DealerEntity>> {
	@Override
	public List<DealerEntity> parseData(String content) {
		List<DealerEntity> recommendDealer = JSON.parseObject(content,
				new TypeReference<List<DealerEntity>>() {
				});
		return recommendDealer;
	}
}
