// Stand-in for the dynamic-load plugin host (a host program for plugin apks): it loads a plugin's
// classes but hosts none of its activities, so starting one does nothing.
package com.tencent.dynamicload.internal;

import android.content.Context;

import dalvik.system.DexClassLoader;

public class DLPluginManager {
    private static DLPluginManager instance;
    private final Context context;

    private DLPluginManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DLPluginManager getInstance(Context context) {
        if (instance == null) {
            instance = new DLPluginManager(context);
        }
        return instance;
    }

    public DLPluginPackage loadApk(String apkPath) {
        ClassLoader loader = new DexClassLoader(apkPath, context.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath(),
                null, context.getClassLoader());
        return new DLPluginPackage(apkPath, loader);
    }

    public void startPluginActivity(Context context, android.content.Intent intent) {
    }
}
