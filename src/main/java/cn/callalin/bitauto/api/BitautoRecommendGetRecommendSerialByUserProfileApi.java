/*
 * Fetches recommended serials from a user's stated preferences and identity fields, returned as a
 * List of SerialEntity by getArrayData. All nine inputs are strings set through setters before
 * request. Each one is added to the query only when StringUtils.isNotEmpty accepts it, and max is
 * also dropped when it equals "0". Compared with the profile3 request, this one adds username and
 * telephone and has no callalinSerials parameter.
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

/*
根据用户偏好获取推荐车型集合
GET /api/open/bitauto/recommend/get-recommend-serial-by-user-profile.htm
 */
public class BitautoRecommendGetRecommendSerialByUserProfileApi extends BitAutoCacheBaseRequestApi<List<SerialEntity>> {

    /**
     * username and telephone are sent as ordinary GET query parameters, so they appear in the
     * request URL alongside the preference filters.
     */
    private String username;
    private String telephone;
    private String buyPlanMonth;
    private String profession;
    private String era;
    private String gender;
    private String min;
    private String max;
    private String userCount;

    @Override
    public List<SerialEntity> request() throws ApiException, HttpException, InternalException {
        // Each filter is checked on its own. For example, with only telephone and era set, the
        // query holds just those two keys.
        UrlParamMap param = new UrlParamMap();
        if (StringUtils.isNotEmpty(username)) {
            param.put("username", username);
        }
        if (StringUtils.isNotEmpty(telephone)) {
            param.put("telephone", telephone);
        }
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
        // A max of exactly "0" is discarded like an empty one, so no max key is sent. Any other
        // text, including "00", is sent as is.
        if (StringUtils.isNotEmpty(max) && !"0".equals(max)) {
            param.put("max", max);
        }
        if (StringUtils.isNotEmpty(userCount)) {
            param.put("userCount", userCount);
        }
        // Unlike the profile3 request, the reply here is read with getArrayData.
        return getArrayData("/api/open/bitauto/recommend/get-recommend-serial-by-user-profile.htm", param, SerialEntity.class);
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

    /**
     * These two setters are declared last, but request adds username and telephone before every
     * other parameter.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

}
