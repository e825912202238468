// Stand-in for the dynamic-load plugin framework's class-loader holder: keeps the loader of the last plugin extras.
package com.tencent.utils;

public class ClassLoaderHolder {
    public static ClassLoader extrasClassLoader;
}
