/*
 * Asks the server to send a verification code to a phone number and returns the data flag. It
 * posts type, phone and a messageId that is fixed in the code.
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

public class ValidateCodeSendApi extends BitAutoCacheBaseRequestApi<Boolean> {
    private String type;
    private String phone;

    @Override
    public Boolean request() throws ApiException, HttpException, InternalException {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("type", type));
        valuePairs.add(new NameValuePair("phone", phone));
        // Always "1"; no setter exists, so callers cannot change it.
        valuePairs.add(new NameValuePair("messageId", "1"));
        ApiResponse response = httpPost("/api/open/validate-code/send.htm", valuePairs);
        // getBoolean returns a Boolean object, unlike getBooleanValue. The result is null when the
        // data field is absent, so callers must handle null.
        return response.getJsonObject().getBoolean("data");
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
