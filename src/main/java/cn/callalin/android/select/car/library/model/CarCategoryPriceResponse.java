package cn.callalin.android.select.car.library.model;

import cn.callalin.android.wuhan.api.parser.ApiJsonParser;

import com.alibaba.fastjson.JSON;

/** get-car-category-price 的 data：在售 / 停售车型，按年款分组 */
public class CarCategoryPriceResponse extends ApiJsonParser<ApCarCategoryPriceResultEntity> {

	@Override
	public ApCarCategoryPriceResultEntity parseData(String content) {
		return JSON.parseObject(content, ApCarCategoryPriceResultEntity.class);
	}
}
