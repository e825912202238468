package cn.callalin.rendavik.android.model;

import java.io.Serializable;

/**
 * One highlight of a used car (e.g. a piece of equipment): its icon and its name.
 */
public class CarHighLight implements Serializable {
    public String icon;
    public String name;
}
