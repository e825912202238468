/*
 * Holds one McbdCarEntity together with a CursorModel page of Reputation items; both fields start
 * null and are set and read only through the accessors, with no checks or copying.
 */
package cn.callalin.bitauto.carserial.model;

import cn.callalin.bitauto.api.base.CursorModel;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.Reputation;

public class ReputationPageModel {
    private McbdCarEntity mcbdCarEntity;
    private CursorModel<Reputation> reputations;

    public McbdCarEntity getMcbdCarEntity() {
        return mcbdCarEntity;
    }

    public void setMcbdCarEntity(McbdCarEntity mcbdCarEntity) {
        this.mcbdCarEntity = mcbdCarEntity;
    }

    public CursorModel<Reputation> getReputations() {
        return reputations;
    }

    public void setReputations(CursorModel<Reputation> reputations) {
        this.reputations = reputations;
    }
}
