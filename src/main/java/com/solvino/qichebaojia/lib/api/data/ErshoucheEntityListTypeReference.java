/*
 * A named fastjson TypeReference whose generic superclass records List<ErshoucheEntity> as the
 * type to parse into.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

class ErshoucheEntityListTypeReference extends TypeReference<List<ErshoucheEntity>> {
    final ErshoucheEntityListParser parser;

    ErshoucheEntityListTypeReference(ErshoucheEntityListParser parser) {
        this.parser = parser;
    }
}
