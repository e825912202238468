package cn.callalin.android.parallelvehicle.model.entity;

import java.io.Serializable;

/**
 * 产品轮播图
 */
public class BannerData implements Serializable {
    public String imageUrl;
}
