/*
 * Groups the lists shown in a brand's header: tags, popular models and two CarTagEntity lists. It
 * is a plain Serializable holder whose lists stay null until set.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌头部
 */
public class BrandHeaderModel implements Serializable {
    // 车系标签列表
    private List<EntryEntity> homeTag;
    // 热门车型列表
    private List<HotSerialEntity> hotSerial;
    //标签
    private List<CarTagEntity> biaoqian;
    //对号
    private List<CarTagEntity> duihao;

    public List<EntryEntity> getHomeTag() {
        return homeTag;
    }

    public void setHomeTag(List<EntryEntity> homeTag) {
        this.homeTag = homeTag;
    }

    public List<HotSerialEntity> getHotSerial() {
        return hotSerial;
    }

    public void setHotSerial(List<HotSerialEntity> hotSerial) {
        this.hotSerial = hotSerial;
    }

    /**
     * biaoqian and duihao share the CarTagEntity element type, so both lists hold the same kind of
     * item and differ only in which field stores them.
     */
    public List<CarTagEntity> getBiaoqian() {
        return biaoqian;
    }

    public void setBiaoqian(List<CarTagEntity> biaoqian) {
        this.biaoqian = biaoqian;
    }

    public List<CarTagEntity> getDuihao() {
        return duihao;
    }

    public void setDuihao(List<CarTagEntity> duihao) {
        this.duihao = duihao;
    }
}
