/*
 * Posts a triple of ids, bsID, csID and carID, to the log/car endpoint and returns the response's
 * success flag. The constructor sets the ids and the setters may change them before request().
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.bitauto.api.base.BitAutoCacheBasePostApi;

import java.util.ArrayList;
import java.util.List;

public class BitautoLogCarApi extends BitAutoCacheBasePostApi<Boolean> {

	public BitautoLogCarApi(int bsID, int csID, int carID) {
		this.bsID = bsID;
		this.csID = csID;
		this.carID = carID;
	}

	private int bsID;
	private int csID;
	private int carID;

	@Override
	public Boolean request() throws ApiException, HttpException,
			InternalException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// Unlike the carport classes, every id here is sent without a check, so an id left as 0
		// still goes out as "0".
		list.add(new NameValuePair("bsID", "" + bsID));
		list.add(new NameValuePair("csID", "" + csID));
		list.add(new NameValuePair("carID", "" + carID));

		return httpPost(BitautoApiUrlConstants.BITAUTO_LOG_CAR, list).isSuccess();
	}

	public void setBsID(int bsID) {
		this.bsID = bsID;
	}

	public void setCsID(int csID) {
		this.csID = csID;
	}

	public void setCarID(int carID) {
		this.carID = carID;
	}

}
