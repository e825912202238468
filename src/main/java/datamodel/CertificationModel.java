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
 * The dealer certification and the guide's user type on the sub-app's server. The HTTP paths are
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

    /** The signed-in user's dealer certification status. */
    public CompanyCertificationStatus getCertificationStatus() throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/dealer/certification-status.htm", CompanyCertificationStatus.class);
    }

    /** Another user's dealer certification status (e.g. on their community page). */
    public CompanyCertificationStatus getCertificationStatus(String callalinId) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/dealer/certification-status.htm?callalinId=" + callalinId, CompanyCertificationStatus.class);
    }

    public CompanyCertificationInfo getCertificationInfo(long dealerId) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/dealer/certification-info.htm?dealerId=" + dealerId, CompanyCertificationInfo.class);
    }

    public boolean submitCertification(CompanyCertificationSubmitInfo info) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("certification", JSON.toJSONString(info)));
        return httpPost("/api/open/dealer/certification-submit.htm", params).isSuccess();
    }

    /** What the guide learnt: buyer (1) or dealer (2), and the intention (1 buy, 2 sell). */
    public String submitUserType(int userType, int intentionType) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("userType", String.valueOf(userType)));
        params.add(new NameValuePair("intentionType", String.valueOf(intentionType)));
        return httpPost("/api/open/user/submit-type.htm", params).getMessage();
    }
}
