/*
 * Captures List<CarReputationCommentEntity> as a generic superclass that fastjson reads at
 * runtime; the parser field only records which parser made it.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

class CarReputationCommentEntityTypeReference extends
		TypeReference<List<CarReputationCommentEntity>> {
	final CarReputationCommentEntityListParser parser;

	CarReputationCommentEntityTypeReference(
			CarReputationCommentEntityListParser parser) {
		super();
		this.parser = parser;
	}
};
