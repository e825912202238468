// Stand-in for the dynamic-load plugin framework: one loaded plugin apk and its class loader.
package com.tencent.dynamicload.internal;

public class DLPluginPackage {
    public final String path;
    public final ClassLoader classLoader;

    public DLPluginPackage(String path, ClassLoader classLoader) {
        this.path = path;
        this.classLoader = classLoader;
    }
}
