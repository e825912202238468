/*
 * An ArrayList of MenuItemJ whose getItem reads by index, like get.
 */
package com.solvino.qichebaojia.lib.base.menu;

import java.util.ArrayList;

public class MenuJ extends ArrayList<MenuItemJ> {

    public MenuItemJ getItem(int index) {
        return get(index);
    }
}
