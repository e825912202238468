package cn.callalin.android.select.car.library.model;

import cn.callalin.android.wuhan.api.parser.ApiJsonParser;

import com.alibaba.fastjson.JSON;

import java.util.List;

/** get-grouped-serial-list 的 data：按厂商分组的车系 */
public class GroupedSerialListResponse extends ApiJsonParser<List<ApFactoryEntity>> {

	@Override
	public List<ApFactoryEntity> parseData(String content) {
		return JSON.parseArray(content, ApFactoryEntity.class);
	}
}
