// Stand-in for the Huawei game buoy SDK's resource lookup by name (buoycircle impl.utils.ResourceUtils): looks names up in this app's resources.
package com.huawei.appmarket.component.buoycircle.impl.utils;

import android.content.Context;

import cn.callalin.android.core.config.CallalinConfig;

public final class ResourceUtils {
    public static int getLayoutId(String name) {
        return find(name, "layout");
    }

    public static int getId(String name) {
        return find(name, "id");
    }

    public static int getDrawableId(String name) {
        return find(name, "drawable");
    }

    private static int find(String name, String type) {
        Context context = CallalinConfig.getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
