/*
 * Holds a list of FactoryEntity items plus a single ErshoucheBrandEntity kept separate from that
 * list. Both are plain references that stay null until set.
 */
package cn.callalin.bitauto.main.model;

import cn.callalin.bitauto.data.ErshoucheBrandEntity;
import cn.callalin.bitauto.data.FactoryEntity;

import java.util.List;

public class RightSerialListModel {
    /**
     * May be null or empty independently of the ErshoucheBrandEntity; nothing here ties the two
     * together.
     */
    private List<FactoryEntity> factoryEntityList;
    private ErshoucheBrandEntity ershoucheBrandEntity;  // 包含二手车Item

    public List<FactoryEntity> getFactoryEntityList() {
        return factoryEntityList;
    }

    public void setFactoryEntityList(List<FactoryEntity> factoryEntityList) {
        this.factoryEntityList = factoryEntityList;
    }

    public ErshoucheBrandEntity getErshoucheBrandEntity() {
        return ershoucheBrandEntity;
    }

    public void setErshoucheBrandEntity(ErshoucheBrandEntity ershoucheBrandEntity) {
        this.ershoucheBrandEntity = ershoucheBrandEntity;
    }
}
