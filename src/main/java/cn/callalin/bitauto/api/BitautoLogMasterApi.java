/*
 * Posts a single bsID to the log/master endpoint and returns the response's success flag. The
 * constructor sets the id and setBsID may replace it before request(); the id is always sent,
 * including 0.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.bitauto.api.base.BitAutoCacheBasePostApi;

import java.util.ArrayList;
import java.util.List;

public class BitautoLogMasterApi extends BitAutoCacheBasePostApi<Boolean> {

	public BitautoLogMasterApi(int bsID) {
		this.bsID = bsID;
	}

	private int bsID;

	@Override
	public Boolean request() throws ApiException, HttpException,
			InternalException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new NameValuePair("bsID", "" + bsID));

		return httpPost(BitautoApiUrlConstants.BITAUTO_LOG_MASTER, list).isSuccess();
	}

	public void setBsID(int bsID) {
		this.bsID = bsID;
	}

}
