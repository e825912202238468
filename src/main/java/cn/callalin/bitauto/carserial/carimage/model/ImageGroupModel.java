/*
 * Bundles one car series, one car model entity and a list of image groups into a single holder
 * with plain getters and setters; nothing is checked or derived.
 */
package cn.callalin.bitauto.carserial.carimage.model;

import cn.callalin.bitauto.data.ImageGroupEntity;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.SerialEntity;

import java.util.List;

/**
 * 分组图片
 */
public class ImageGroupModel {
    // 车系
    private SerialEntity serial;
    // 车型数据
    private McbdCarEntity mcbdCarEntity;
    // 分组列表
    private List<ImageGroupEntity> imageGroupEntityList;

    public SerialEntity getSerial() {
        return serial;
    }

    public void setSerial(SerialEntity serial) {
        this.serial = serial;
    }

    public McbdCarEntity getMcbdCarEntity() {
        return mcbdCarEntity;
    }

    public void setMcbdCarEntity(McbdCarEntity mcbdCarEntity) {
        this.mcbdCarEntity = mcbdCarEntity;
    }

    public List<ImageGroupEntity> getImageGroupEntityList() {
        return imageGroupEntityList;
    }

    /**
     * The caller's list reference is stored as given, so later changes to that list show through
     * getImageGroupEntityList.
     */
    public void setImageGroupEntityList(List<ImageGroupEntity> imageGroupEntityList) {
        this.imageGroupEntityList = imageGroupEntityList;
    }

}
