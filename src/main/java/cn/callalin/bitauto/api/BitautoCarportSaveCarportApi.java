/*
 * Adds a batch of car series to the carport by posting their comma-separated ids to save-carport,
 * and returns the response's success flag. serialIds is set through the setter before request();
 * if it is null or empty, the post goes out with no parameters at all.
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

public class BitautoCarportSaveCarportApi extends BitAutoCacheBasePostApi<Boolean> {

	// 批量添加车系至车库

	private String serialIds;

	@Override
	public Boolean request() throws ApiException, HttpException,
			InternalException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		if (StringUtils.isNotEmpty(serialIds)) {
			list.add(new NameValuePair("serialIds", "" + serialIds));
		}

		return httpPost(BitautoApiUrlConstants.BITAUTO_CARPORT_SAVE_CARPORT,
				list).isSuccess();
	}

	/**
	 * @param serialIds
	 *           车系Id，用逗号分开，例如：10001,10002,10003
	 */
	public void setSerialIds(String serialIds) {
		this.serialIds = serialIds;
	}

}
