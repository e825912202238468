package com.solvino.qichebaojia.lib.utils;

import android.support.design.widget.TabLayout;

public class McbdReflectionUtil {
    /**
     * Selects the tab at index, as a tap on it would.
     */
    public static void selectTagByIndex(TabLayout tabLayout, int index) {
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            tab.select();
        }
    }
}
