/*
 * Fetches a list of dealer entries for one car in one city via GET. The constructor fixes cityId
 * and carId, and the setters may replace them. setEndRecord optionally limits the record count.
 * request builds the query map and hands it to getArrayData, which parses the response into
 * DealerEntity objects.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.DealerEntity;

import java.util.List;

/*
获取车型对应的车商价格
GET /api/open/bitauto/price/get-by-car.htm
 */
public class BitautoPriceGetByCarApi extends BitAutoCacheBaseRequestApi<List<DealerEntity>> {
    private static final int DEFAULT_END_RECORD = 1000;

    private String cityId;
    private int carId;
    private int endRecord;//endRecord不写则默认是1000

    public BitautoPriceGetByCarApi(String cityId, int carId) {
        this.cityId = cityId;
        this.carId = carId;
    }

    @Override
    public List<DealerEntity> request() throws ApiException, HttpException, InternalException {
        UrlParamMap path = new UrlParamMap();
        path.put("cityId", cityId);
        // The query key is the lowercase "carid" even though the field is carId; the server sees
        // only the lowercase name.
        path.put("carid", carId);
        // Any value of 0 or below, including the unset default, is replaced by 1000. For example,
        // setEndRecord(-5) still sends endRecord=1000, while setEndRecord(20) sends 20.
        if (endRecord > 0) {
            path.put("endRecord", endRecord);
        } else {
            path.put("endRecord", DEFAULT_END_RECORD);
        }
        return getArrayData("/api/open/bitauto/price/get-by-car.htm", path, DealerEntity.class);
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public void setEndRecord(int endRecord) {
        this.endRecord = endRecord;
    }
}
