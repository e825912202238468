/*
 * Holds the result of one followed-series load: the followed series entities and the set of car
 * ids from PkService, with getPkCount giving the size of that set.
 */
package com.solvino.qichebaojia.lib.find.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.solvino.qichebaojia.lib.api.data.UserAttentionSerialEntity;

import java.util.List;
import java.util.Set;

public class FollowedCarsModel implements BaseModel {
    List<UserAttentionSerialEntity> entities;
    private Set<Integer> pkCarIds;

    public List<UserAttentionSerialEntity> getEntities() {
        return entities;
    }

    public void setEntities(List<UserAttentionSerialEntity> entities) {
        this.entities = entities;
    }

    public Set<Integer> getPkCarIds() {
        return pkCarIds;
    }

    public void setPkCarIds(Set<Integer> pkCarIds) {
        this.pkCarIds = pkCarIds;
    }

    /**
     * Null-safe: a set that was never assigned counts as 0, so callers need no null check.
     */
    public int getPkCount() {
        return pkCarIds != null ? pkCarIds.size() : 0;
    }
}
