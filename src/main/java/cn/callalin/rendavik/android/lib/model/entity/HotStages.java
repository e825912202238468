package cn.callalin.rendavik.android.lib.model.entity;

import cn.callalin.rendavik.android.model.CarInfo;

import java.util.List;

/** The cars of a city that sell best on instalments. */
public class HotStages {
    public final List<CarInfo> itemList;

    public HotStages(List<CarInfo> itemList) {
        this.itemList = itemList;
    }
}
