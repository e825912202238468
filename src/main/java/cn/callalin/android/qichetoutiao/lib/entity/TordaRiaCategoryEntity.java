package cn.callalin.android.qichetoutiao.lib.entity;

import java.io.Serializable;

/**
 * One category of we-medias (订阅号分类).
 */
public class TordaRiaCategoryEntity implements Serializable {
    public long categoryId;
    public String name;
}
