/*
 * Queries the goods host for favourites categories, the goods inside one category and a paged
 * selected-goods list. A CategoryEntity's favoritesId from getCategories is what
 * getGoodsByFavorites takes. Both methods narrow results by seriesId only when it is non-empty.
 * The goods calls return the raw ApiResponse for the caller to parse.
 */
package cn.callalin.calmetec.tbk.api

import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.api.BaseApi
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.calmetec.tbk.model.CategoryEntity
import cn.callalin.sdk.weizhang.utils.HostConfig

class FavoritesApi : BaseApi() {

    override fun getApiHost(): String {
        return HostConfig.getGoodsHost()
    }

    override fun getSignKey(): String {
        return "YOUR_SIGN_KEY"
    }

    fun getCategories(seriesId: String?): List<CategoryEntity>? {
        val response: ApiResponse
        // A null or empty seriesId requests the plain pages path.
        if (StringUtils.isNotEmpty(seriesId))
            response = httpGet(PAGES_PATH + "?seriesId=" + seriesId)
        else
            response = httpGet(PAGES_PATH)
        return response?.getDataArray(CategoryEntity::class.java)
    }

    @Throws(ApiException::class, HttpException::class, InternalException::class)
    fun getGoodsByFavorites(favoritesId: Long, page: Int, limit: Int,
                                                      seriesId: String?): ApiResponse {
        // Example: favoritesId 12, page 1, limit 20, seriesId "5" gives
        // "...goods.htm?favoritesId=12&page=1&limit=20&seriesId=5".
        var url = "$GOODS_PATH?favoritesId=$favoritesId&page=$page&limit=$limit"
        if (StringUtils.isNotEmpty(seriesId)) {
            url += "&seriesId=" + seriesId
        }
        return httpGet(url)
    }

    @Throws(ApiException::class, HttpException::class, InternalException::class)
    fun getSelectedGoods(page: Int, limit: Int): ApiResponse {
        // Takes no seriesId, so the selected list is the same for every series.
        return httpGet("$SELECTED_PATH?page=$page&limit=$limit")
    }

    companion object {
        const val PAGES_PATH = "/api/open/tbk/pages.htm"
        const val GOODS_PATH = "/api/open/tbk/goods.htm"
        const val SELECTED_PATH = "/api/open/tbk/selected.htm"

        val TAG = FavoritesApi::class.java.simpleName
    }
}
