/*
 * Posts a carport operation on one or more car series to the oper-carport2 endpoint and returns
 * the response's success flag. Callers set the fields through the setters and then call request();
 * each field is added to the form only when it is non-empty, or, for status, positive.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.bitauto.api.base.BitAutoCacheBasePostApi;

import java.util.ArrayList;
import java.util.List;

public class BitautoCarportOrderCarport2Api extends BitAutoCacheBasePostApi<Boolean> {

	private String serialIds;
	private String oper;
	private int status;

	@Override
	public Boolean request() throws ApiException, HttpException,
			InternalException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		if (StringUtils.isNotEmpty(serialIds)) {
			list.add(new NameValuePair("serialIds", "" + serialIds));
		}
		if (StringUtils.isNotEmpty(oper)) {
			list.add(new NameValuePair("oper", oper));
		}
		// A status of 0 or less counts as unset and is left out, so a zero status can never be
		// sent.
		if (status > 0) {
			list.add(new NameValuePair("status", "" + status));
		}

		// Only the success flag of the response is read; any payload is ignored.
		return httpPost(BitautoApiUrlConstants.BITAUTO_CARPORT_OPER_CARPORT2,
				list).isSuccess();
	}

	/**
	 * @param serialIds
	 *           车系Id，多个Id用逗号隔开，例如：10001,10002
	 */
	public void setSerialIds(String serialIds) {
		this.serialIds = serialIds;
	}

	/**
	 * @param oper
	 *            操作
	 */
	public void setOper(String oper) {
		this.oper = oper;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
