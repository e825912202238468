/*
 * Wraps the goods host's search endpoints: hot keywords, guessed goods, paged keyword search and
 * the search box text. Every call goes through BaseApi's httpGet against
 * HostConfig.getGoodsHost(). The companion holds the relative paths and the sort values that
 * searchGoods appends to its query.
 */
package cn.callalin.calmetec.tbk.api

import android.net.Uri
import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.api.BaseApi
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.calmetec.tbk.model.GoodsEntity
import cn.callalin.sdk.weizhang.utils.HostConfig

class SearchApi : BaseApi() {

	override fun getApiHost(): String {
        return HostConfig.getGoodsHost()
	}

	override fun getSignKey(): String {
		return "YOUR_SIGN_KEY"
	}

    /**
     * A custom getter with no backing field, so every read sends a new request and nothing is
     * cached; the response's data array is read as strings.
     */
    val hotKeywords: List<String>
        @Throws(ApiException::class, HttpException::class, InternalException::class)
        get() = httpGet(HOTS_PATH)
                .getDataArray(String::class.java)

    val guessGoods: List<GoodsEntity>
        @Throws(ApiException::class, HttpException::class, InternalException::class)
        get() = httpGet(GUESS_PATH)
                .getDataArray(GoodsEntity::class.java)

    @Throws(ApiException::class, HttpException::class, InternalException::class)
    fun searchGoods(keyWord: String?, sort: String?, page: Int, limit: Int): ApiResponse {
        Logger.d(TAG, "keyword:$keyWord sort:$sort page:$page ")

        // Example: keyWord "tyre", page 2, limit 20 gives
        // "/api/open/tbk/search.htm?q=tyre&page=2&limit=20"; a null keyWord is interpolated as the
        // text "null".
        var url = "$SEARCH_PATH?q=${Uri.encode(keyWord.toString())}&page=$page&limit=$limit"
        // The sort parameter is added only when sort is non-empty, so NORMAL leaves the server's
        // default order, while SORT_PRICE_ASC ends the URL with "&sort=price_asc".
        if (!StringUtils.isEmpty(sort)) {
            url += "&sort=$sort"
        }
        return httpGet(url)
    }

    fun getSearchBoxText(): String {
        // Reads the raw JSON instead of a typed model and takes the string at data.value.
        return httpGet(SEARCH_BOX_PATH)
                .jsonObject
                .getJSONObject("data")
                .getString("value")
    }

    companion object {
        val TAG = SearchApi::class.java.simpleName
        /**
         * NORMAL is empty, so searchGoods sends no sort parameter for it.
         */
        @SortType
        const val NORMAL = ""
        const val SORT_TOTAL_SALES_DESC = "total_sales_des"     // 销量降序
        const val SORT_PRICE_ASC = "price_asc" // 价格升序
        const val SORT_PRICE_DESC = "price_des" // 价格降序
        const val HOTS_PATH = "/api/open/tbk/hots.htm"
        const val GUESS_PATH = "/api/open/tbk/guess.htm"
        const val SEARCH_PATH = "/api/open/tbk/search.htm"
        const val SEARCH_BOX_PATH = "/api/open/search/box.htm"

        @Retention(AnnotationRetention.SOURCE)
        annotation class SortType
    }

}
