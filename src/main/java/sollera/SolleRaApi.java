package sollera;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.api.SaturnApi;
import cn.callalin.android.saturn.sdk.model.SolleRaListJsonData;

import java.util.List;

/**
 * 车主认证：用户已认证的车
 */
public class SolleRaApi extends SaturnApi {

    public List<SolleRaListJsonData> loadCarList(String userId) throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/owners-certification/car-list.htm?userId=" + userId, SolleRaListJsonData.class);
    }
}
