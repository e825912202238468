/*
 * Three bottom tabs, each holding a tab label, an icon resource and a page title.
 */
package cn.callalin.calmetec.sollarel.model;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;

import cn.callalin.calmetec.R;
import cn.callalin.calmetec.utils.ContextUtils;

/**
 * 底部Tab
 */
public enum GasStationBottomTab {
    GAS_STATION_LIST("加油站", R.drawable.calmetec__gas_tab_0, "一键加油"),
    GAS_HELP("帮助中心", R.drawable.calmetec__gas_tab_1, "帮助中心"),
    GAS_ORDER("我的订单", R.drawable.calmetec__gas_tab_2, "我的订单");

    private int drawableResId;
    private String titleName;
    private String bottomName;

    /**
     * The arguments come in the order label, icon, title, which differs from the field order. Only
     * the first tab's title differs from its label.
     */
    GasStationBottomTab(String bottomName, @DrawableRes int drawableResId, String titleName) {
        this.bottomName = bottomName;
        this.titleName = titleName;
        this.drawableResId = drawableResId;
    }

    /**
     * Resolves the drawable through ContextUtils on every call rather than caching it.
     */
    public Drawable getIconDrawable() {
        return ContextUtils.getDrawable(drawableResId);
    }

    public String getTitleName() {
        return titleName;
    }

    public String getBottomName() {
        return bottomName;
    }
}
