package com.megvii.meglive_sdk.util;

import android.content.Context;

/**
 * Finds the resources that the liveness screens name in their key strings (colors, pictures, prompts,
 * sounds), so a theme can swap them by name. Sounds and named logos that aren't there give -1.
 */
public class ResourceIdResolver {
    private static ResourceIdResolver instance;
    private final Context context;

    private ResourceIdResolver(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ResourceIdResolver getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceIdResolver(context);
        }
        return instance;
    }

    private int find(String name, String type) {
        int id = name == null ? 0 : context.getResources().getIdentifier(name, type, context.getPackageName());
        return id == 0 ? -1 : id;
    }

    public int getColorId(String name) {
        return find(name, "color");
    }

    public int getDrawableId(String name) {
        return find(name, "drawable");
    }

    public int findDrawableId(String name) {
        return find(name, "drawable");
    }

    public int getStringId(String name) {
        return find(name, "string");
    }

    public int getRawId(String name) {
        return find(name, "raw");
    }
}
