/*
 * Groups a serial, its grouped car-type result, its McbdCarEntity and a list of Reputation items
 * into one object; there is no constructor, so every field starts null until its setter runs, and
 * nothing validates or copies what is stored.
 */
package cn.callalin.bitauto.carserial.model;

import cn.callalin.bitauto.data.GroupedCarTypeListResultEntity;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.Reputation;
import cn.callalin.bitauto.data.SerialEntity;

import java.util.List;

public class SerialModel {
    private SerialEntity serial;
    /**
     * Kept as the whole result entity rather than an extracted list, so a reader gets whatever
     * grouping that entity holds.
     */
    private GroupedCarTypeListResultEntity groupedCarTypeListResultEntity;
    private McbdCarEntity mcbdModel;
    /**
     * Unlike ReputationPageModel, this keeps a plain list with no cursor, so it carries no paging
     * position.
     */
    private List<Reputation> reputations;

    public SerialEntity getSerial() {
        return serial;
    }

    public void setSerial(SerialEntity serial) {
        this.serial = serial;
    }

    public GroupedCarTypeListResultEntity getGroupedCarTypeListResultEntity() {
        return groupedCarTypeListResultEntity;
    }

    public void setGroupedCarTypeListResultEntity(GroupedCarTypeListResultEntity groupedCarTypeListResultEntity) {
        this.groupedCarTypeListResultEntity = groupedCarTypeListResultEntity;
    }

    public McbdCarEntity getMcbdModel() {
        return mcbdModel;
    }

    public void setMcbdModel(McbdCarEntity mcbdModel) {
        this.mcbdModel = mcbdModel;
    }

    public List<Reputation> getReputations() {
        return reputations;
    }

    public void setReputations(List<Reputation> reputations) {
        this.reputations = reputations;
    }
}
