/*
 * Turns a JSON array string into a list of CarReputationCommentEntity with fastjson. The
 * TypeReference subclass carries the full element type.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.api.base.JSONParser;

import java.util.List;

public class CarReputationCommentEntityListParser extends
		JSONParser<List<CarReputationCommentEntity>> {

	@Override
	public List<CarReputationCommentEntity> parseData(String content) {
		return JSON.parseObject(content, new CarReputationCommentEntityTypeReference(this));
	}

}
