/*
 * Submits a form with type, gender, name, mobile and birthday to a create endpoint and reports
 * whether the call succeeded. Unlike the other post APIs here, success comes from the response
 * status, not a data field. This class also overrides both the host and the signing key.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.bitauto.api.base.BitAutoCacheBasePostApi;

import java.util.ArrayList;
import java.util.List;

public class ZengxianCreateApi extends BitAutoCacheBasePostApi<Boolean> {
    private int type;
    private String gender;
    private String name;
    private String mobile;
    private String birthday;

    @Override
    public Boolean request() throws ApiException, HttpException, InternalException {
        List<NameValuePair> valuePairs = new ArrayList<>();
        // The int becomes its decimal string. An unset type is therefore posted as "0" rather than
        // left out.
        valuePairs.add(new NameValuePair("type", type + ""));
        valuePairs.add(new NameValuePair("gender", gender));
        valuePairs.add(new NameValuePair("name", name));
        valuePairs.add(new NameValuePair("mobile", mobile));
        valuePairs.add(new NameValuePair("birthday", birthday));
        ApiResponse response = httpPost("/api/open/zengxian/create.htm", valuePairs);
        // Returns false when httpPost returns null or the response is not marked successful. The
        // body's data field is never read.
        return response != null && response.isSuccess();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    protected String getApiHost() {
        return "https://insurance-api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }
}
