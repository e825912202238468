// Stand-in for the game-centre plugin context of the dynamic-load host: the application context
// seen through the plugin's class loader.
package com.tencent.gcsdk;

import android.content.Context;
import android.content.ContextWrapper;

public class PluginContextWrapper extends ContextWrapper {
    private final ClassLoader classLoader;
    private final String pluginPath;

    public PluginContextWrapper(Context base, ClassLoader classLoader, String pluginPath) {
        super(base);
        this.classLoader = classLoader;
        this.pluginPath = pluginPath;
    }

    @Override
    public ClassLoader getClassLoader() {
        return classLoader;
    }
}
