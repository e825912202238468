package ownercar;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.api.SaturnApi;
import cn.callalin.android.saturn.owners.model.OwnerCarData;

/**
 * 当前用户的认证车辆与擅长话题
 */
public class OwnerCarApi extends SaturnApi {

    public OwnerCarData fetchOwnerCarData() throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/owner-car/mine.htm", OwnerCarData.class);
    }
}
