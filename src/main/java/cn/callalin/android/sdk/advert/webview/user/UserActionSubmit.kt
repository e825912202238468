/*
 * Reports web page events to a stat endpoint on the given domain. Each public method builds an
 * AdWebUserForm from an event tag, the URL and the shared adWebParams. It then passes the form to
 * submit, which calls submitWebViewStat inside a task given to AdTaskManager.
 */
package cn.callalin.android.sdk.advert.webview.user

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.egg.AdDebugManager
import cn.callalin.android.sdk.advert.egg.AdLogger
import cn.callalin.android.sdk.advert.utils.AdTaskManager
import cn.callalin.android.sdk.advert.webview.AdWebParams

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class UserActionSubmit(private val adWebParams: AdWebParams, domain: String) {

    /**
     * Built once from domain and reused by every submission.
     */
    private val adWebUserApi: AdWebUserApi = AdWebUserApi(domain)

    fun submitFirstLoad(url: String) {
        val adWebUserForm = AdWebUserForm("firstClick", url, adWebParams)
        submit(adWebUserForm)
    }

    fun submitPageLoaded(url: String) {
        val adWebUserForm = AdWebUserForm("loadSuc", url, adWebParams)
        submit(adWebUserForm)
    }

    fun submitClose(latestUrl: String) {
        // Only the close event shows a debug toast before submitting.
        AdDebugManager.toast("close")
        val adWebUserForm = AdWebUserForm("close", latestUrl, adWebParams)
        submit(adWebUserForm)
    }

    fun submitUserClick(url: String) {
        val adWebUserForm = AdWebUserForm("click", url, adWebParams)
        submit(adWebUserForm)
    }

    fun submitError(errorCode: Int, description: String?, failingUrl: String?) {
        // A null failingUrl drops the report entirely. The errorCode is sent as its decimal
        // string, so -2 becomes "-2".
        failingUrl?.also {
            val adWebUserForm = AdWebUserForm("fail", failingUrl, errorCode.toString(), description, adWebParams) // 提交错误报告准确的url
            submit(adWebUserForm)
        }
    }

    fun submitRefresh(url: String) {
        val adWebUserForm = AdWebUserForm("refresh", url, adWebParams)
        submit(adWebUserForm)
    }

    private fun submit(adWebUserForm: AdWebUserForm) {
        AdTaskManager.getInstance().execute {
            // A failed report only prints the stack trace and logs the message; the exception
            // never leaves the task.
            try {
                adWebUserApi.submitWebViewStat(adWebUserForm)
            } catch (e: Exception) {
                e.printStackTrace()
                AdLogger.log(e.message)
            }
        }
    }
}
