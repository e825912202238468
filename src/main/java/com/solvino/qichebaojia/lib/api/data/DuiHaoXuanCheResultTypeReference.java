/*
 * A named fastjson TypeReference whose generic superclass records List<DuiHaoXunCheGroupEntity> as
 * the target type.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

class DuiHaoXuanCheResultTypeReference extends TypeReference<List<DuiHaoXunCheGroupEntity>> {
    final DuiHaoXuanCheResultParser parser;

    DuiHaoXuanCheResultTypeReference(DuiHaoXuanCheResultParser parser) {
        this.parser = parser;
    }
}
