/*
 * Wraps the query host's 122 endpoints for registration, SMS codes, captcha, login, violation
 * fetch and password reset as blocking POST calls. Each public method builds an ordered
 * NameValuePair list, posts it to one fixed path with httpPost, and turns the response into an
 * entity. For most methods the data object is written back to a JSON string and parsed into the
 * target class. The class keeps no state between calls, so the cookie, cityCode and sessionId
 * values that several methods take must be supplied by the caller each time. register and login
 * also append extra fields decoded from a checkData JSON string.
 */
package api122;

import android.text.TextUtils;

import cn.callalin.android.core.http.NameValuePair;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.calmetec.entity.Captcha122Model;
import cn.callalin.calmetec.entity.Login122Model;
import cn.callalin.calmetec.entity.Login122Response;
import cn.callalin.calmetec.entity.PasswordEntity;
import cn.callalin.calmetec.entity.Register122Model;
import cn.callalin.calmetec.entity.Register122ResponseModel;
import cn.callalin.sdk.weizhang.utils.HostConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Query122Api extends BaseApi {

    /**
     * Tag shared by every debug log line in this class.
     */
    private static final String TAG = "JiaoGuanJuApi";

    /**
     * Each path below is passed to httpPost by exactly one method, so changing a path affects only
     * that call.
     */
    private static final String REGISTER_PATH =
            "/api/open/query122/register.htm";
    private static final String FETCH_SMS_CODE_PATH =
            "/api/open/query122/fetch-sms-code.htm";
    private static final String FINISH_REGISTER_PATH =
            "/api/open/query122/finish-register.htm";
    private static final String CAPTCHA_PATH =
            "/api/open/query122/captcha.htm";
    private static final String LOGIN_PATH =
            "/api/open/query122/login.htm";
    private static final String FETCH_PATH =
            "/api/open/query122/fetch.htm";
    private static final String GET_SMS_CODE_PATH =
            "/api/open/query122/get-sms-code.htm";
    private static final String CHECK_SMS_CODE_PATH =
            "/api/open/query122/check-sms-code.htm";
    private static final String RESET_PWD_PATH =
            "/api/open/query122/reset-pwd.htm";

    public Query122Api() {
    }

    @Override
    protected String getApiHost() {
        return HostConfig.getQueryHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    @Override
    protected Map<String, String> getExtraParams() {
        // A fresh map is built on every call, so nothing here is shared or mutated between
        // requests; it only ever carries protocol=v8.0.
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("protocol", "v8.0");
        return extraParams;
    }

    /**
     * Sends the five identity fields from the model, then any checkData fields, and reads the
     * result with getData(Class) directly instead of the re-serialize-and-parse route used by the
     * other methods.
     */
    public Register122ResponseModel register(Register122Model registerModel, String checkData)
            throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("idCode", registerModel.getIdCode()));
        params.add(new NameValuePair("name", registerModel.getName()));
        params.add(new NameValuePair("phone", registerModel.getPhone()));
        params.add(new NameValuePair("cityCode", registerModel.getCityCode()));
        params.add(new NameValuePair("hphm", registerModel.getHphm()));
        // checkData pairs go after the fixed fields; a checkData key that repeats a fixed one,
        // such as phone, becomes a second pair rather than replacing the first.
        addCheckData(checkData, params);
        ApiResponse response = httpPost(REGISTER_PATH, params);
        System.out.println(response.getData());
        return response.getData(Register122ResponseModel.class);
    }

    /**
     * Takes only cityCode and cookie; the reply is mapped onto the same Register122ResponseModel
     * that register returns.
     */
    public Register122ResponseModel fetchSmsCode(final String cityCode, final String cookie)
            throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("cityCode", cityCode));
        params.add(new NameValuePair("cookie", cookie));
        ApiResponse response = httpPost(FETCH_SMS_CODE_PATH, params);
        JSONObject jsonObject = response.getData();
        Register122ResponseModel countdownModel =
                JSON.parseObject(jsonObject.toJSONString(), Register122ResponseModel.class);
        return countdownModel;
    }

    /**
     * Sends the SMS code with the sessionId and cookie the caller holds from the earlier steps;
     * the reply again maps onto Register122ResponseModel.
     */
    public Register122ResponseModel finishRegister(
            final String cityCode,
            final String cookie,
            final String smsCode,
            final String sessionId)
            throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("cityCode", cityCode));
        params.add(new NameValuePair("cookie", cookie));
        params.add(new NameValuePair("smsCode", smsCode));
        params.add(new NameValuePair("sessionId", sessionId));
        ApiResponse response = httpPost(FINISH_REGISTER_PATH, params);
        JSONObject jsonObject = response.getData();
        Register122ResponseModel countdownModel =
                JSON.parseObject(jsonObject.toJSONString(), Register122ResponseModel.class);
        return countdownModel;
    }

    /**
     * The int type is sent as its decimal string, for example 2 becomes "2"; flag is always
     * "true".
     */
    public Captcha122Model fetchCaptcha(final String cityCode, final String cookie, final int type)
            throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("cityCode", cityCode));
        params.add(new NameValuePair("cookie", cookie));
        params.add(new NameValuePair("type", type + ""));
        params.add(new NameValuePair("flag", "true"));
        ApiResponse response = httpPost(CAPTCHA_PATH, params);
        JSONObject jsonObject = response.getData();
        Captcha122Model captcha122Model =
                JSON.parseObject(jsonObject.toJSONString(), Captcha122Model.class);
        return captcha122Model;
    }

    /**
     * The five fixed fields are always sent, the captcha only when present, and checkData fields
     * last.
     */
    public Login122Response login(final Login122Model loginModel, String checkData)
            throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("cityCode", loginModel.getCityCode()));
        params.add(new NameValuePair("cookie", loginModel.getCookie()));
        params.add(new NameValuePair("userId", loginModel.getUserId()));
        params.add(new NameValuePair("password", loginModel.getPassword()));
        params.add(new NameValuePair("flag", "true"));
        // An empty or null captcha leaves the parameter out entirely rather than sending an empty
        // value.
        if (StringUtils.isNotEmpty(loginModel.getCaptcha())) {
            params.add(new NameValuePair("captcha", loginModel.getCaptcha()));
        }

        addCheckData(checkData, params);

        // Cookie and password are masked as *** in this debug line; the other fields are printed
        // as given.
        Logger.d(TAG, "login: "
                + "cityCode=" + loginModel.getCityCode()
                + " cookie=***"
                + " userId=" + loginModel.getUserId()
                + " password=***"
                + " captcha=" + loginModel.getCaptcha()
                + " flag=true"
                + "\n url=" + LOGIN_PATH
                + "checkData=" + checkData);

        ApiResponse response = httpPost(LOGIN_PATH, params);
        JSONObject jsonObject = response.getData();
        Login122Response loginResponse =
                JSON.parseObject(jsonObject.toJSONString(), Login122Response.class);
        return loginResponse;
    }

    /**
     * Adds every key of the checkData JSON object as a request parameter.
     */
    private void addCheckData(String checkData, List<NameValuePair> params) {
        // A null or empty checkData adds nothing and leaves params unchanged.
        if (!TextUtils.isEmpty(checkData)) {
            try {
                JSONObject checkDataJSONObj = JSON.parseObject(checkData);
                Set<Map.Entry<String, Object>> entries = checkDataJSONObj.entrySet();
                for (Map.Entry<String, Object> entry : entries) {
                    // Each value is sent in its string form; a numeric or boolean value goes as
                    // its text and a nested value as its JSON text.
                    params.add(new NameValuePair(entry.getKey(),
                            checkDataJSONObj.getString(entry.getKey())));
                }
            } catch (Exception e) {
                // Bad JSON is only logged; the caller's request still goes out with whatever
                // params it has.
                Logger.d(TAG, "parseCheckData: " + e);
            }
        }
    }

    /**
     * Unlike the other methods, returns the whole response object as a JSON string rather than
     * just its data, leaving parsing to the caller. It also sends its own protocol and sdkver
     * pairs in the body.
     */
    public String fetchViolations(String carNo, String carType, String cityCode, String cookie)
            throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("cityCode", cityCode));
        params.add(new NameValuePair("cookie", cookie));
        params.add(new NameValuePair("carno", carNo));
        params.add(new NameValuePair("carType", carType));
        params.add(new NameValuePair("protocol", "v8.1"));
        params.add(new NameValuePair("sdkver", "2.9"));

        return httpPost(FETCH_PATH, params).getJsonObject().toJSONString();
    }

    /**
     * Sends idCode, name, phone and cityCode, then maps the data object onto PasswordEntity.
     */
    public PasswordEntity sendPasswordSms(final String idCode,
                                          final String name,
                                          final String phone,
                                          final String cityCode)
            throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("idCode", idCode));
        params.add(new NameValuePair("name", name));
        params.add(new NameValuePair("phone", phone));
        params.add(new NameValuePair("cityCode", cityCode));
        Logger.d(TAG, "sendPasswordSms: "
                + "idCode=" + idCode
                + " name=" + name
                + " phone=" + phone
                + " cityCode=" + cityCode
                + "\n url=" + GET_SMS_CODE_PATH);
        ApiResponse response = httpPost(GET_SMS_CODE_PATH, params);
        JSONObject jsonObject = response.getData();
        PasswordEntity entity =
                JSON.parseObject(jsonObject.toJSONString(), PasswordEntity.class);
        return entity;
    }

    /**
     * Posts the verify code with cookie, phone and cityCode; the debug line masks the code and
     * cookie.
     */
    public PasswordEntity verifyPasswordSms(final String verifyCode,
                                            final String cookie,
                                            final String phone,
                                            final String cityCode)
            throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("verifyCode", verifyCode));
        params.add(new NameValuePair("cookie", cookie));
        params.add(new NameValuePair("phone", phone));
        params.add(new NameValuePair("cityCode", cityCode));
        Logger.d(TAG, "verifyPasswordSms: "
                + "verifyCode=***"
                + " cookie=***"
                + " phone=" + phone
                + " cityCode=" + cityCode
                + "\n url=" + CHECK_SMS_CODE_PATH);
        ApiResponse response = httpPost(CHECK_SMS_CODE_PATH, params);
        JSONObject jsonObject = response.getData();
        PasswordEntity entity =
                JSON.parseObject(jsonObject.toJSONString(), PasswordEntity.class);
        return entity;
    }

    /**
     * password and confirmPwd go out as password and password2 with no comparison here, so any
     * match check happens elsewhere.
     */
    public PasswordEntity resetPassword(final String idCode,
                                        final String password,
                                        final String confirmPwd,
                                        final String cityCode,
                                        final String cookie,
                                        final String sessionId)
            throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("idCode", idCode));
        params.add(new NameValuePair("password", password));
        params.add(new NameValuePair("password2", confirmPwd));
        params.add(new NameValuePair("cityCode", cityCode));
        params.add(new NameValuePair("cookie", cookie));
        params.add(new NameValuePair("sessionId", sessionId));
        Logger.d(TAG, "resetPassword: "
                + "idCode=" + idCode
                + " password=***"
                + " password2=***"
                + " cityCode=" + cityCode
                + " cookie=***"
                + " sessionId=***"
                + "\n url=" + RESET_PWD_PATH);
        ApiResponse response = httpPost(RESET_PWD_PATH, params);
        JSONObject jsonObject = response.getData();
        PasswordEntity entity =
                JSON.parseObject(jsonObject.toJSONString(), PasswordEntity.class);
        return entity;
    }
}
