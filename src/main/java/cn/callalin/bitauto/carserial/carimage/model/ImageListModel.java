/*
 * Carries the state of one page of images for a car model. It holds the model entity, the moon
 * flag with its own page size, and a cursor-paged list of image entities, exposed only through
 * plain getters and setters.
 */
package cn.callalin.bitauto.carserial.carimage.model;

import cn.callalin.bitauto.api.base.CursorModel;
import cn.callalin.bitauto.data.ImageEntity;
import cn.callalin.bitauto.data.McbdCarEntity;

public class ImageListModel {
    // 当前车型
    private McbdCarEntity mcbdCarEntity;
    // 当前月份
    private boolean moon;
    // 当前月份分页Size
    private int moonPageSize;
    // 分组 图片列表
    private CursorModel<ImageEntity> imageEntityCursorModel;

    public McbdCarEntity getMcbdCarEntity() {
        return mcbdCarEntity;
    }

    public void setMcbdCarEntity(McbdCarEntity mcbdCarEntity) {
        this.mcbdCarEntity = mcbdCarEntity;
    }

    public CursorModel<ImageEntity> getImageEntityCursorModel() {
        return imageEntityCursorModel;
    }

    public void setImageEntityCursorModel(CursorModel<ImageEntity> imageEntityCursorModel) {
        this.imageEntityCursorModel = imageEntityCursorModel;
    }

    public boolean isMoon() {
        return moon;
    }

    public void setMoon(boolean moon) {
        this.moon = moon;
    }

    public int getMoonPageSize() {
        return moonPageSize;
    }

    /**
     * Any int is accepted here, including zero or a negative value; no range is enforced.
     */
    public void setMoonPageSize(int moonPageSize) {
        this.moonPageSize = moonPageSize;
    }
}
