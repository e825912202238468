/*
 * Per-station pricing, where each station has oil price entries and each entry lists the gun
 * numbers that dispense it.
 */
package cn.callalin.calmetec.sollarel.model;

import cn.callalin.android.core.db.IdEntity;

import java.util.ArrayList;

/***
 * 加油站枪 list 数据
 */
public class StationGunData extends IdEntity {


    public String gasId; //加油站Id
    public String gasName; //加油站名称
    /**
     * Unlike the lists in OilTypeData, this field has no initializer, so it is null until set.
     */
    public ArrayList<OilPirceItem> oilPriceList;


    public static class OilPirceItem extends IdEntity {
        public String priceGun; //枪上价格
        public String priceOfficial; //官方指导价格
        public String priceYfq; //平台折扣
        public String oilName; //油品名称
        public String oilNo; //油品ID
        public int oilType; // 油品种类
        /**
         * Also null until set.
         */
        public ArrayList<OilGunItem> gunNos;

    }

    //枪编号
    public static class OilGunItem extends IdEntity {
        public String gunNo;//枪编号
    }
}
