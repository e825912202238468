/*
 * Requests daily recommended serials filtered by up to eight optional profile and price values.
 * Each filter is a string set through its own setter. request adds only the filters that pass
 * StringUtils.isNotEmpty to the query map. getCursorModelData then parses the reply into a
 * CursorModel of SerialEntity. This class has no constructor argument and sends no cursor
 * parameter.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.api.base.CursorModel;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.SerialEntity;

// 推荐　每日车型推荐
public class BitautoRecommendGetDailyRecommendSerialsApi extends BitAutoCacheBaseRequestApi<CursorModel<SerialEntity>> {

    /**
     * min and max are forwarded exactly as set. A max of "0" is still sent here, unlike in the two
     * user-profile requests in this package, which drop it.
     */
    private String min;
    private String max;
    private String userCount;
    /**
     * callalinSerials travels as one string; any list format inside it is up to the caller.
     */
    private String callalinSerials;
    private String buyPlanMonth;
    private String profession;
    private String era;
    private String gender;

    @Override
    public CursorModel<SerialEntity> request() throws ApiException, HttpException, InternalException {
        // Example: with only gender "1" and min "10" set, the map holds exactly those two entries
        // and every other filter is left out.
        UrlParamMap param = new UrlParamMap();
        if (StringUtils.isNotEmpty(buyPlanMonth)) {
            param.put("buyPlanMonth", buyPlanMonth);
        }
        if (StringUtils.isNotEmpty(profession)) {
            param.put("profession", profession);
        }
        if (StringUtils.isNotEmpty(era)) {
            param.put("era", era);
        }
        if (StringUtils.isNotEmpty(gender)) {
            param.put("gender", gender);
        }
        if (StringUtils.isNotEmpty(min)) {
            param.put("min", min);
        }
        if (StringUtils.isNotEmpty(max)) {
            param.put("max", max);
        }
        if (StringUtils.isNotEmpty(userCount)) {
            param.put("userCount", userCount);
        }
        if (StringUtils.isNotEmpty(callalinSerials)) {
            param.put("callalinSerials", callalinSerials);
        }
        // getCursorModelData returns the list together with paging data. The profile3 request
        // takes the same eight filters but returns a plain List.
        return getCursorModelData("/api/open/bitauto/recommend/get-daily-recommend-serials.htm", param, SerialEntity.class);
    }

    public void setBuyPlanMonth(String buyPlanMonth) {
        this.buyPlanMonth = buyPlanMonth;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setEra(String era) {
        this.era = era;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    public void setCallalinSerials(String callalinSerials) {
        this.callalinSerials = callalinSerials;
    }
}
