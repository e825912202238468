/*
 * A named fastjson TypeReference whose generic superclass records List<FeedbackEntity> as the
 * parse target.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

class FeedbackEntityListTypeReference extends TypeReference<List<FeedbackEntity>> {
    final FeedbackEntityListParser parser;

    FeedbackEntityListTypeReference(FeedbackEntityListParser parser) {
        this.parser = parser;
    }
}
