/*
 * A named fastjson TypeReference whose generic superclass records List<FavoriteCarInfoEntity> as
 * the type to build.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

class FavoriteCarInfoEntityListTypeReference extends TypeReference<List<FavoriteCarInfoEntity>> {
    final FavoriteCarInfoEntityListParser parser;

    FavoriteCarInfoEntityListTypeReference(FavoriteCarInfoEntityListParser parser) {
        this.parser = parser;
    }
}
