/*
 * Mutable holder of the attribute set and default style values used to construct each
 * CustomToolbarItemView. CustomMenuView reads the getters on every rebuild. Changes made through
 * the setters after the object has been handed over therefore apply to items built later.
 */
package com.solvino.qichebaojia.lib.base.view.toolbar;

import android.util.AttributeSet;

/**
 * CustomToolbarItemView 的创建配置
 */
public class CustomToolbarItemViewParams {
    private AttributeSet attributeSet;
    private int defStyleAttr;
    private int defStyleRes;

    /**
     * A zero defStyleAttr makes obtainStyledAttributes skip the theme lookup and use defStyleRes
     * directly.
     */
    public CustomToolbarItemViewParams(AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        this.attributeSet = attributeSet;
        this.defStyleAttr = defStyleAttr;
        this.defStyleRes = defStyleRes;
    }

    public AttributeSet getAttributeSet() {
        return attributeSet;
    }

    public void setAttributeSet(AttributeSet attributeSet) {
        this.attributeSet = attributeSet;
    }

    public int getDefStyleAttr() {
        return defStyleAttr;
    }

    public void setDefStyleAttr(int defStyleAttr) {
        this.defStyleAttr = defStyleAttr;
    }

    public int getDefStyleRes() {
        return defStyleRes;
    }

    public void setDefStyleRes(int defStyleRes) {
        this.defStyleRes = defStyleRes;
    }
}
