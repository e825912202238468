/*
 * A named fastjson TypeReference whose generic superclass records List<DnaResultEntity> as the
 * type to parse into.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

class DnaResultEntityListTypeReference extends TypeReference<List<DnaResultEntity>> {
    final DnaResultEntityListParser parser;

    DnaResultEntityListTypeReference(DnaResultEntityListParser parser) {
        this.parser = parser;
    }
}
