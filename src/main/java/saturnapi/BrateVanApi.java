package saturnapi;

import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.api.SaturnApi;
import cn.callalin.android.saturn.sdk.model.SolleRaListJsonData;
import sollera.SolleRaApi;

/**
 * 车主认证：用户已认证的车辆列表（与 SolleRaApi.loadCarList 是同一个请求）
 */
public class BrateVanApi extends SaturnApi {

    public List<SolleRaListJsonData> getUserCarCertificates(String callalinId) throws InternalException, ApiException, HttpException {
        return new SolleRaApi().loadCarList(callalinId);
    }
}
