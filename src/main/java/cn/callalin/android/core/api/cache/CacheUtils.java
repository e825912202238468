package cn.callalin.android.core.api.cache;

import android.content.Context;

import java.io.File;

public class CacheUtils {
    public static File getCacheDirectory(Context context) {
        return new File(context.getCacheDir(), "api-cache");
    }
}
