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

    public boolean submitCertification(CompanyCertificationSubmitInfo info) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("certification", JSON.toJSONString(info)));
        return httpPost("/api/open/dealer/certification-submit.htm", params).isSuccess();
    }
}
