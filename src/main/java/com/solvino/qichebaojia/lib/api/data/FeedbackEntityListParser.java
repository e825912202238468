/*
 * Parses a JSON array string into a List of FeedbackEntity with fastjson, as the JSONParser
 * parseData override.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.api.base.JSONParser;

import java.util.List;

public class FeedbackEntityListParser extends JSONParser<List<FeedbackEntity>> {

    public FeedbackEntityListParser() {
    }

    @Override
    public List<FeedbackEntity> parseData(String data) {
        // The TypeReference subclass supplies the element type, which erasure hides.
        return JSON.parseObject(data, new FeedbackEntityListTypeReference(this));
    }
}
