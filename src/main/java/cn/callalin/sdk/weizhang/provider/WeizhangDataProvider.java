package cn.callalin.sdk.weizhang.provider;

import cn.callalin.sdk.weizhang.cityrule.CityRuleData;

/**
 * Local data of the violation query that the car form reads on the UI thread.
 */
public interface WeizhangDataProvider {

    /** The query rule of a city, or null while it is not known here yet. */
    CityRuleData getCityRuleData(String cityCode);
}
