/*
 * Fetches the goods list model from the goods host's qg-list endpoint, tagging the request with
 * where the list is shown.
 */
package cn.callalin.calmetec.tbk.api

import cn.callalin.android.core.api.BaseApi
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.sdk.weizhang.utils.HostConfig
import cn.callalin.xiaomi.android.wz.home.model.GoodsModel

class GoodsListApi : BaseApi() {

	override fun getApiHost(): String {
        return HostConfig.getGoodsHost()
	}

	override fun getSignKey(): String {
		return "YOUR_SIGN_KEY"
	}

    @Throws(ApiException::class, HttpException::class, InternalException::class)
    fun getGoodsList(isHome: Boolean): GoodsModel {
		var url = "/api/open/tbk/qg-list.htm"
		// isHome true requests "qg-list.htm?from=home", false requests "?from=wzList"; the
		// response data is parsed into GoodsModel.
		if (isHome) {
			url += "?from=" + "home"
		} else {
			url += "?from=" + "wzList"
		}
		return httpGetData(url, GoodsModel::class.java)
	}

}
