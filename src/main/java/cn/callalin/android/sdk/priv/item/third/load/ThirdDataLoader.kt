/*
 * Fetches third-party ad data through the subclass's doLoad, either asynchronously via requestLoad
 * or blocking via load. requestLoad rejects configs that are not Valid, reports the start, starts
 * a TimeoutTask and runs doLoad on the UI thread. doLoad gets a TimeoutCallbackProxy wrapped
 * around the caller's callback. The proxy forwards only an outcome that arrives before the
 * timeout, validating successes and reporting errors. load makes this synchronous by waiting on a
 * CountDownLatch that LatchCallback releases after filling a ResultHolder.
 */
package cn.callalin.android.sdk.priv.item.third.load

import android.support.annotation.RestrictTo
import android.support.annotation.UiThread

import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.exception.AdRuntimeException
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.core.utils.ThreadUtils
import cn.callalin.android.sdk.priv.data.LoadExtra
import cn.callalin.android.sdk.priv.item.third.config.ThirdConfig
import cn.callalin.android.sdk.priv.item.third.config.ValidType
import cn.callalin.android.sdk.priv.logic.stat.track.base.OsTrack
import cn.callalin.android.sdk.priv.logic.stat.event.EventStat
import cn.callalin.android.sdk.advert.track.OsTrackType
import cn.callalin.android.sdk.priv.third.LoadCallback
import cn.callalin.android.sdk.priv.third.LoadResult
import cn.callalin.android.sdk.priv.utils.TimeoutTask

import java.util.concurrent.CountDownLatch

import log.AdLog

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal abstract class ThirdDataLoader<out T, C : ThirdConfig, in L> constructor(private val timeoutInMillis: Int = 3000) {

    private val errorEventName = "onReceiveError"
    private val loadedEventName = "onLoaded"

    /**
     * 返回load之后的结果
     */
    open fun load(adOptions: AdOptions, ad: Ad, adItem: AdItem, config: C): LoadResult<out T> {
        // Counted down by LatchCallback on success or any error, including the timeout error, or
        // by the catch block when requestLoad throws synchronously.
        val latch = CountDownLatch(1)
        val holder = ResultHolder<T>()
        try {
            requestLoad(adOptions, ad, adItem, config, null, LatchCallback(holder, latch))
        } catch (ex: Exception) {
            holder.fail(ex)
            AdLog.builder().tag(TAG).throwable(ex).print()
            latch.countDown()
        }
        // Outcomes are delivered through posts to the UI thread, so that thread must keep running
        // while this call waits.
        latch.await()
        // Any error, including a timeout or a validation failure, is rethrown here; otherwise
        // setResult ran and its data and extra are returned.
        holder.error?.apply { throw this }
        return LoadResult(holder.data!!, holder.extra)
    }

    fun requestLoad(adOptions: AdOptions, ad: Ad, adItem: AdItem, config: C, businessCallback: L?, loadCallback: LoadCallback<T>) {
        // Invalid configs fail before the start report and the timer, so nothing is tracked for
        // them.
        if (config.validType != ValidType.Valid) {
            postError(loadCallback, RuntimeException("Bad config:$config"))
            return
        }
        reportLoadStart(config, adItem) //上报第三方请求开始

        // On expiry the error goes straight to the caller's callback, not the proxy; the proxy's
        // isTimeout checks then drop any later result from doLoad.
        val timeoutTask = TimeoutTask(timeoutInMillis) {
            postError(loadCallback, AdRuntimeException("Fetch third data time out:$timeoutInMillis"))
        }
        val loadCallbackProxy = TimeoutCallbackProxy(timeoutTask, adItem, config, loadCallback)
        // A synchronous exception from doLoad stops the timer and goes through the proxy, so it is
        // reported like an asynchronous error.
        ThreadUtils.post {
            try {
                doLoad(adOptions, ad, adItem, config, businessCallback, loadCallbackProxy)
            } catch (ex: Exception) {
                AdLog.builder().tag(TAG).throwable(ex).print()
                timeoutTask.stop()
                postError(loadCallbackProxy, ex)
            }
        }
        timeoutTask.start()
    }

    private fun postError(callback: LoadCallback<T>, t: Throwable) {
        ThreadUtils.post {
            callback.onError(t, null)
        }
    }

    private fun reportLoadStart(config: C, adItem: AdItem) {
        AdLog.builder().tag(TAG).message(config.eventName + " loading...").print()
        OsTrack(adItem, OsTrackType.proxyRequestStart).send()
        EventStat.onEvent(buildKey(config, adItem) + "-\u62c9\u53d6")
    }

    @UiThread
    protected abstract fun doLoad(adOptions: AdOptions, ad: Ad, adItem: AdItem, config: C, businessCallback: L?, loadCallback: LoadCallback<T>)

    /**
     * Shared by LatchCallback and load; setResult and fail each clear the other's fields, so only
     * the last outcome written is visible.
     */
    private class ResultHolder<T>(var data: T? = null,
                                  var extra: LoadExtra? = null,
                                  var error: Throwable? = null) {

        fun setResult(data: T, extra: LoadExtra? = null) {
            this.error = null
            this.data = data
            this.extra = extra
        }

        fun fail(error: Throwable) {
            this.error = error
            extra = null
            data = null
            AdLog.builder().tag(TAG).throwable(error).print()
        }
    }

    private class LatchCallback<T>(private val holder: ResultHolder<T>, private val latch: CountDownLatch) : LoadCallback<T> {

        override fun onLoaded(o: T, extra: LoadExtra?) {
            holder.setResult(o, extra)
            latch.countDown()
        }

        override fun onError(t: Throwable, msg: String?) {
            holder.fail(t)
            latch.countDown()
        }
    }

    private class TimeoutCallbackProxy<T>(val timeoutTask: TimeoutTask,
                                          private val adItem: AdItem,
                                          private val config: ThirdConfig,
                                          private val loadCallback: LoadCallback<T>) : LoadCallback<T> {

        /**
         * A non-null value from ResultValidator is forwarded as the error in place of the data.
         */
        override fun onLoaded(o: T, extra: LoadExtra?) {
            if (!timeoutTask.isTimeout()) {
                timeoutTask.stop()
                val validLog = ResultValidator().validate(extra, adItem, config)
                if (validLog == null) {
                    loadCallback.onLoaded(o, extra)
                } else {
                    loadCallback.onError(validLog, null)
                }
            }
        }

        override fun onError(t: Throwable, msg: String?) {
            if (!timeoutTask.isTimeout()) {
                timeoutTask.stop()
                ErrorReporter().report(t, msg, adItem, config)
                loadCallback.onError(t, msg)
            }
        }
    }

    companion object {
        const val TAG = "ThirdLoader"

        /**
         * Plain concatenation with no separator, e.g. event name, then cName, then advertId;
         * reportLoadStart uses it as the stat event prefix.
         */
        fun buildKey(config: ThirdConfig, adItem: AdItem): String {
            return config.eventName + config.platform.cName + adItem.advertId
        }
    }
}
