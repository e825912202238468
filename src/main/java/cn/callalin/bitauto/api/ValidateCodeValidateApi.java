/*
 * Checks a code the user entered for a phone number, posting type, phone and code as form fields
 * and returning the server's data flag. type and phone are sent the same way as in
 * ValidateCodeSendApi.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;

import java.util.ArrayList;
import java.util.List;

public class ValidateCodeValidateApi extends BitAutoCacheBaseRequestApi<Boolean> {
    /**
     * Posted as given. No value is checked before sending.
     */
    private String type;
    private String phone;
    private String code;

    @Override
    public Boolean request() throws ApiException, HttpException, InternalException {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("type", type));
        valuePairs.add(new NameValuePair("phone", phone));
        valuePairs.add(new NameValuePair("code", code));
        ApiResponse response = httpPost("/api/open/validate-code/validate.htm", valuePairs);
        // getBoolean yields a Boolean object, so the result is null rather than false when data is
        // missing.
        return response.getJsonObject().getBoolean("data");
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
