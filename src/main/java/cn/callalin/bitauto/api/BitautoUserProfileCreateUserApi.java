/*
 * Posts a user profile to the create-user endpoint as a JSON body and returns the server's boolean
 * data field. All nine fields are strings set through setters before request. Unlike the
 * query-based APIs, no field is checked or filtered before it goes into the body.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.BitAutoCacheBasePostApi;

import com.alibaba.fastjson.JSONObject;

public class BitautoUserProfileCreateUserApi extends BitAutoCacheBasePostApi<Boolean> {

    private String username;
    private String telephone;
    private String buyPlanMonth;
    private String profession;
    private String era;
    private String gender;
    /**
     * min and max are kept as strings and passed through unchanged. There is no numeric parsing or
     * range check here.
     */
    private String min;
    private String max;
    private String userCount;

    @Override
    public Boolean request() throws ApiException, HttpException, InternalException {
        // Each field is put in whatever its value, so request can run after any subset of the
        // setters.
        JSONObject object = new JSONObject();
        object.put("username", username);
        object.put("telephone", telephone);
        object.put("buyPlanMonth", buyPlanMonth);
        object.put("profession", profession);
        object.put("era", era);
        object.put("gender", gender);
        object.put("min", min);
        object.put("max", max);
        object.put("userCount", userCount);
        // getBooleanValue reads data as a primitive boolean. fastjson gives false when the field
        // is absent, so a missing data field becomes false rather than null.
        return post("/api/open/bitauto/user-profile/create-user.htm", object).getJsonObject().getBooleanValue("data");
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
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
}
