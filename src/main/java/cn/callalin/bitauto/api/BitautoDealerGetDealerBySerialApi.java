/*
 * Looks up the dealers for a car series in a city with a GET that carries cityId and serialId as
 * URL parameters, and maps the data to a DealerEntityList. The constructor supplies the values,
 * and the setters can replace them before request().
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.DealerEntityList;

public class BitautoDealerGetDealerBySerialApi extends BitAutoCacheBaseRequestApi<DealerEntityList> {

	public BitautoDealerGetDealerBySerialApi(String cityId, int serialId) {
		this.cityId = cityId;
		this.serialId = serialId;
	}

	private int serialId;
	private String cityId;

	@Override
	public DealerEntityList request() throws ApiException, HttpException, InternalException {
		// A new map is built on every call, so setter changes made between calls take effect on
		// the next request.
		UrlParamMap params = new UrlParamMap();
		params.put("cityId", cityId);
		params.put("serialId", serialId);
		return getData(BitautoApiUrlConstants.BITAUTO_DEALER_GET_DEALER_BY_SERIAL, params, DealerEntityList.class);
	}

	public void setSerialId(int serialId) {
		this.serialId = serialId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

}
