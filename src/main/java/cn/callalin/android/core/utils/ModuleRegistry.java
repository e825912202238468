package cn.callalin.android.core.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class ModuleRegistry {

    private static final Map<String, StringBuilder> MODULES = new LinkedHashMap<>();

    public static synchronized Map<String, StringBuilder> getModules() {
        return new LinkedHashMap<>(MODULES);
    }
}
