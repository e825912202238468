package cn.callalin.android.qichetoutiao.lib;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * How the news lists load their pictures: kept in memory and on disk.
 */
public class ToutiaoImageOptions {
    public static final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();
}
