/*
 * Asks for a list of recommended serials that match a user's profile and price range. The eight
 * filters are strings set through setters. request adds each filter that passes
 * StringUtils.isNotEmpty to the query map, and also drops max when it is "0".
 * getArrayDataInItemList then parses the reply into SerialEntity objects. The filters match those
 * of the daily recommendation request, but the result is a plain List rather than a CursorModel.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.SerialEntity;

import java.util.List;

//根据用户画像获取推荐车型列表
// /api/open/bitauto/recommend/get-recommend-serial-by-user-profile3.htm

public class BitautoRecommendGetRecommendSerialByUserProfile3Api extends BitAutoCacheBaseRequestApi<List<SerialEntity>> {
    /**
     * No constructor sets these fields, so a filter whose setter is never called keeps its null
     * default.
     */
    private String min;
    private String max;
    private String userCount;
    /**
     * callalinSerials is forwarded as a single unparsed string.
     */
    private String callalinSerials;
    private String buyPlanMonth;
    private String profession;
    private String era;
    private String gender;

    @Override
    public List<SerialEntity> request() throws ApiException, HttpException, InternalException {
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
        // A max of "0" is omitted just like an empty one. For example, min "5" with max "0" sends
        // only min=5. A min of "0" is still sent, because min has no such check.
        if (StringUtils.isNotEmpty(max) && !"0".equals(max)) {
            param.put("max", max);
        }
        if (StringUtils.isNotEmpty(userCount)) {
            param.put("userCount", userCount);
        }
        if (StringUtils.isNotEmpty(callalinSerials)) {
            param.put("callalinSerials", callalinSerials);
        }
        // This request parses its reply with getArrayDataInItemList, whereas the
        // username/telephone profile request uses getArrayData; keep the matching helper for this
        // endpoint.
        return getArrayDataInItemList("/api/open/bitauto/recommend/get-recommend-serial-by-user-profile3.htm", param, SerialEntity.class);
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
