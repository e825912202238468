/*
 * Fetches the notice banner data for a car's violation list from HostConfig.getDatanerdHost. It
 * builds the query from the car number, the hasWZ flag, an optional series id and, when the user
 * is logged in, the account's callalinId.
 */
package api122

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.api.BaseApi
import cn.callalin.calmetec.weizhang.model.PecccancyBannerAdData
import cn.callalin.sdk.weizhang.utils.HostConfig

class NoticeApi : BaseApi() {

    companion object {
        const val PATH = "/api/open/wz-list/notice.htm"
    }

    override fun getSignKey(): String {
        return "SIGN_KEY_PLACEHOLDER"
    }

    override fun getApiHost(): String {
        return HostConfig.getDatanerdHost()
    }


    fun loadNotice(carNo: String?, seriesId: String?, hasWZ: Int): PecccancyBannerAdData? {
        var url = "$PATH?carNo=$carNo&hasWZ=$hasWZ"
        // seriesId is appended only when it is non-null.
        seriesId?.run { url += ("&seriesId=" + seriesId) }
        if (AccountManager.getInstance().isLogin) {
            url += ("&callalinId=" + AccountManager.getInstance().currentUser.callalinId)
        }
        return httpGet(url)?.getData(PecccancyBannerAdData::class.java)
    }

}
