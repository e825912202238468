package datamodel;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.parallelvehicle.model.entity.CompanyCertificationInfo;
import cn.callalin.android.parallelvehicle.model.entity.CompanyCertificationStatus;
import cn.callalin.android.parallelvehicle.model.entity.CompanyCertificationSubmitInfo;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * The dealer certification on the sub-app's server. The HTTP paths are
 * guessed after the area's other API classes (no file names them).
 */
public class CertificationModel extends BaseApi {
    @Override
    protected String getApiHost() {
        return "http://piv.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /** Another user's dealer certification status (e.g. on their community page). */
    public CompanyCertificationStatus getCertificationStatus(String callalinId) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/dealer/certification-status.htm?callalinId=" + callalinId, CompanyCertificationStatus.class);
    }

    public CompanyCertificationInfo getCertificationInfo(long dealerId) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/dealer/certification-info.htm?dealerId=" + dealerId, CompanyCertificationInfo.class);
    }

    /** The user type (1 buyer, 2 dealer) and intention (1 buy, 2 sell) picked in the start guide. */
    public boolean submitUserType(int userType, int intentionType) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("userType", String.valueOf(userType)));
        params.add(new NameValuePair("intentionType", String.valueOf(intentionType)));
        return httpPost("/api/open/user/user-type.htm", params).isSuccess();
    }

    public boolean submitCertification(CompanyCertificationSubmitInfo info) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("certification", JSON.toJSONString(info)));
        return httpPost("/api/open/dealer/certification-submit.htm", params).isSuccess();
    }
}
