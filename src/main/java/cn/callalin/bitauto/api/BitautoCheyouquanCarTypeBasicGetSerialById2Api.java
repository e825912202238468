/*
 * Fetches one car series by id from the car-friend circle get-serial-by-id2 endpoint and maps the
 * data to a SerialEntity through getData. The id is fixed at construction and appended as raw
 * "?serialId=" text, so id 45 yields ...get-serial-by-id2.htm?serialId=45.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.data.SerialEntity;

public class BitautoCheyouquanCarTypeBasicGetSerialById2Api extends BitAutoCacheBaseRequestApi<SerialEntity> {

	private int serialId;

	public BitautoCheyouquanCarTypeBasicGetSerialById2Api(int serialId) {
		this.serialId = serialId;
	}

	@Override
	public SerialEntity request() throws ApiException, HttpException, InternalException {
		return getData(BitautoApiUrlConstants.BITAUTO_CHEYOUQUAN_CAR_TYPE_BASIC_GET_SERIAL_BY_ID2 + "?serialId=" + serialId, SerialEntity.class);
	}

}
