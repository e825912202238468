/*
 * A named fastjson TypeReference whose generic superclass records List<ErshoucheSimpleEntity> as
 * the parse target.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

class ErshoucheSimpleEntityListTypeReference extends TypeReference<List<ErshoucheSimpleEntity>> {
    final ErshoucheSimpleEntityListParser parser;

    ErshoucheSimpleEntityListTypeReference(ErshoucheSimpleEntityListParser parser) {
        this.parser = parser;
    }
}
