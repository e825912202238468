package com.solvino.qichebaojia.lib.model.manager;

import cn.callalin.android.core.utils.PreferenceUtils;

/**
 * Red dots on entrances: a dot shows until hide is called for its key, and stays hidden after that.
 */
public class RedPointManager {
    private static final String PREF_NAME = "mcbd_red_point";
    private static final RedPointManager INSTANCE = new RedPointManager();

    public static RedPointManager getInstance() {
        return INSTANCE;
    }

    public boolean needShowRedPoint(String key) {
        return !PreferenceUtils.getBoolean(PREF_NAME, key, false);
    }

    public void hide(String key) {
        PreferenceUtils.putBoolean(PREF_NAME, key, true);
    }
}
