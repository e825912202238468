package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * 替换入口：key 是要替换的入口在本地入口列表中的位置，value 是替换后的入口
 */
public class EntranceReplaceEntity implements Serializable {
    private int key;
    private EntranceEntity value;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public EntranceEntity getValue() {
        return value;
    }

    public void setValue(EntranceEntity value) {
        this.value = value;
    }
}
