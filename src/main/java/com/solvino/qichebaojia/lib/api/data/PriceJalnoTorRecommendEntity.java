/*
 * Serializable holder for a list of TopicListJsonData items; the list reference is stored and
 * returned as given, without copying or null checks.
 */
package com.solvino.qichebaojia.lib.api.data;

import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

import java.io.Serializable;
import java.util.List;

/**
 * 话题列表实体
 */
public class PriceJalnoTorRecommendEntity implements Serializable {
    private List<TopicListJsonData> itemList;

    public List<TopicListJsonData> getItemList() {
        return itemList;
    }

    public void setItemList(List<TopicListJsonData> itemList) {
        this.itemList = itemList;
    }
}
