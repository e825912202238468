/*
 * Oil types available locally, split into three lists that start empty rather than null.
 */
package cn.callalin.calmetec.sollarel.model;

import android.support.annotation.Nullable;

import cn.callalin.android.core.db.IdEntity;

import java.util.ArrayList;

/***
 * 当地加油站的油品
 */
public class OilTypeData extends IdEntity {

    public ArrayList<OilTypeItem> diesel = new ArrayList<>();
    public ArrayList<OilTypeItem> gas = new ArrayList<>();
    public ArrayList<OilTypeItem> gasoline = new ArrayList<>();


    public static class OilTypeItem extends IdEntity {
        public String oilName; //油品名称
        public String oilNo; //油品ID
    }

    /**
     * Maps a category key to its list: gasoline, diesel or gas return the live list, not a copy,
     * and any other key gives null. A null key throws NullPointerException, because a switch on a
     * String dereferences it.
     */
    @Nullable
    public ArrayList<OilTypeItem> getTypeList(String key) {
        ArrayList<OilTypeItem> backList = null;
        switch (key) {
            case "gasoline":
                backList = gasoline;
                break;
            case "diesel":
                backList = diesel;
                break;
            case "gas":
                backList = gas;
                break;
        }

        return backList;
    }
}
