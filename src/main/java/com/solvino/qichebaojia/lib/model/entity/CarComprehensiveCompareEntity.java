package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一个车型的综合对比项：各项的名称、显示值和得分(0-100，越高越好)
 */
public class CarComprehensiveCompareEntity implements Serializable {
    private List<ItemEntity> itemList;

    public List<ItemEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemEntity> itemList) {
        this.itemList = itemList;
    }

    public static class ItemEntity implements Serializable {
        private String name;
        private String value;
        private int score;

        public ItemEntity() {
        }

        public ItemEntity(String name, String value, int score) {
            this.name = name;
            this.value = value;
            this.score = score;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public int getScore() {
            return score;
        }
    }
}
