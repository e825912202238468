/*
 * Posts the bsID and csID pair to the log/serial endpoint and returns the response's success flag.
 * The constructor sets both ids and the setters may change them before request().
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.bitauto.api.base.BitAutoCacheBasePostApi;

import java.util.ArrayList;
import java.util.List;

public class BitautoLogSerialApi extends BitAutoCacheBasePostApi<Boolean>{

	public BitautoLogSerialApi(int bsID, int csID) {
		this.bsID = bsID;
		this.csID = csID;
	}

	private int bsID;
	private int csID;

	@Override
	public Boolean request() throws ApiException, HttpException,
			InternalException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// Both ids are sent on every call without a check, so a 0 goes out as "0" rather than
		// being omitted.
		list.add(new NameValuePair("bsID", "" + bsID));
		list.add(new NameValuePair("csID", "" + csID));

		return httpPost(BitautoApiUrlConstants.BITAUTO_LOG_SERIAL, list).isSuccess();
	}

	public void setBsID(int bsID) {
		this.bsID = bsID;
	}

	public void setCsID(int csID) {
		this.csID = csID;
	}

}
