/*
 * Fetches one car type by id from the car-friend circle endpoint and maps the response data to a
 * CarSerialTypeEntity through getData. The id is fixed at construction and appended as a raw query
 * string, so carId 123 requests ...get-cartype-by-id.htm?carId=123.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.data.CarSerialTypeEntity;

public class BitautoCheyouquanCarTypeBasicGetCartypeByIdApi extends BitAutoCacheBaseRequestApi<CarSerialTypeEntity> {

	private int carId;

	public BitautoCheyouquanCarTypeBasicGetCartypeByIdApi(int carId) {
		this.carId = carId;
	}

	@Override
	public CarSerialTypeEntity request() throws ApiException, HttpException, InternalException {
		return getData(BitautoApiUrlConstants.BITAUTO_CHEYOUQUAN_CAR_TYPE_BASIC_GET_CARTYPE_BY_ID + "?carId=" + carId, CarSerialTypeEntity.class);
	}

}
