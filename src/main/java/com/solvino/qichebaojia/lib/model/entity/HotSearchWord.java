package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * 热门搜索词: the word shown, where a tap goes, and whether it carries a red dot until first tapped.
 */
public class HotSearchWord implements Serializable {
    public long id;
    public String word;
    public String actionUrl;
    public boolean showRedPoint;
}
