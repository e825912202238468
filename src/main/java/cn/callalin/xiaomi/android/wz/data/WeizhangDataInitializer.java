package cn.callalin.xiaomi.android.wz.data;

import cn.callalin.xiaomi.android.wz.utils.WzUtils;

/**
 * Background start-up: refreshes the current city's weather and driving restrictions when due.
 */
public class WeizhangDataInitializer {

    public static void initData() {
        WzUtils.prepareHomeData();
    }
}
