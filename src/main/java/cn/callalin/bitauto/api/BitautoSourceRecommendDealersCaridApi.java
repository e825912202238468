/*
 * Requests recommended dealers for a city and a car, returning a list of DealerEntity. The
 * constructor sets the city and car id, and the setters can change them before request. request
 * builds the query with an endRecord that falls back to a default.
 */
package cn.callalin.bitauto.api;

import cn.callalin.bitauto.api.base.BitautoSourceBaseRequestApi;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.DealerEntity;

import java.util.List;

/**
 * 推荐4S店Api
 */
public class BitautoSourceRecommendDealersCaridApi extends BitautoSourceBaseRequestApi<List<DealerEntity>> {
    /**
     * Used whenever endRecord is zero or negative, including the default 0 when setEndRecord is
     * never called.
     */
    private static final int DEFAULT_END_RECORD = 1000;

    private String cityId;
    private int carId;
    private int endRecord;

    public BitautoSourceRecommendDealersCaridApi(String cityId, int carId) {
        this.cityId = cityId;
        this.carId = carId;
    }

    @Override
    public List<DealerEntity> request() throws Exception {
        UrlParamMap map = new UrlParamMap();
        // 城市id
        map.put("cityId", cityId);
        // 车款Id
        map.put("carid", carId);
        // 结束记录
        if (endRecord > 0) {
            map.put("endRecord", endRecord);
        } else {
            // For example, setEndRecord(50) sends endRecord=50, while 0 or -5 falls through to
            // here and sends 1000.
            map.put("endRecord", DEFAULT_END_RECORD);
        }
        // The first argument is a bare name rather than a URL path, handed to getDataArray of this
        // base class.
        return getDataArray("recommend_dealers_carid", map, DealerEntity.class);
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
