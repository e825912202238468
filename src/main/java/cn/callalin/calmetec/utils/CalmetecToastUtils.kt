/*
 * Shows the app's short, top-positioned toasts from any thread. Each public helper fills a
 * CalmetecToast.Builder with text and one background choice, then hands building and show() to
 * post, so inflation and display happen in the runnable rather than in the calling code.
 * Builder.build decides whether a toast appears at all: the text must be non-empty, and an
 * optional activity must be the current one. It then applies the background settings.
 * CalmetecToast inflates the shared layout, binds the text, and exposes chainable setters that
 * each replace the root view's background.
 */
package cn.callalin.calmetec.utils

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ThreadUtils
import cn.callalin.calmetec.R

class CalmetecToastUtils {

    companion object {

        val TAG: String = CalmetecToastUtils::class.java.simpleName

        /**
         * toast, showSuccess and showError differ only in which drawable resource they hand to
         * showWithBackground.
         */
        @JvmStatic
        fun toast(text: String?) {
            showWithBackground(text, R.drawable.calmetec__bg_query_toast_common)
        }

        @JvmStatic
        fun showSuccess(text: String?) {
            showWithBackground(text, R.drawable.calmetec__bg_query_toast_success)
        }

        @JvmStatic
        fun showError(text: String?) {
            showWithBackground(text, R.drawable.calmetec__bg_query_toast_error)
        }

        @JvmStatic
        fun showWithColor(text: String?, colorHex: String?) {
            // The builder is created inside the runnable, so CalmetecToast's view inflation runs
            // wherever post runs it, not on the caller's thread.
            post(Runnable {
                val builder = CalmetecToast.Builder().apply {
                    this.text = text
                    backgroundColor = colorHex
                }

                // build returns null for null or empty text, so nothing shows then. A null
                // colorHex sets no background, leaving the layout's own one.
                builder.build()?.show()
            })
        }

        @JvmStatic
        fun showWithBackground(text: String?, bg: Int?) {
            post(Runnable {
                val builder = CalmetecToast.Builder().apply {
                    this.text = text
                    backgroundRes = bg
                }

                builder.build()?.show()
            })
        }

        @JvmStatic
        fun showWithDrawable(text: String?, drawable: Drawable?) {
            post(Runnable {
                val builder = CalmetecToast.Builder().apply {
                    this.text = text
                    this.drawable = drawable
                }

                builder.build()?.show()
            })
        }

        @JvmStatic
        fun showBuilder(builder: CalmetecToast.Builder?) {
            // Only callers of this method can set Builder.activity, because the other helpers
            // never set it. A null builder does nothing.
            post(Runnable {
                builder?.build()?.show()
            })
        }

        // Runs directly on the main thread, otherwise posts to it
        private fun post(runnable: Runnable) {
            if (ThreadUtils.isMainThread()) {
                runnable.run()
            } else {
                ThreadUtils.post(runnable)
            }
        }
    }

    /**
     * The constructor is private, so instances come only from Builder.build. The text is bound
     * once at construction and has no setter afterwards.
     */
    class CalmetecToast private constructor(text: String?) : Toast(CallalinConfig.getContext()) {

        init {
            val context = CallalinConfig.getContext()
            view = View.inflate(context, R.layout.calmetec__view_query_toast, null)
            duration = Toast.LENGTH_SHORT
            // Pinned 100 dp below the top edge, with no horizontal offset.
            setGravity(Gravity.TOP, 0, DisplayUtils.dpToPx(100f))
            view?.findViewById<TextView>(R.id.query_toast_text)?.let { it.text = text }
        }

        /**
         * Each background setter overwrites the root view's whole background, so the last call
         * wins. Each returns this for chaining.
         */
        fun setBackgroundRes(resId: Int): CalmetecToast {
            view?.setBackgroundResource(resId)
            return this
        }

        fun setBackgroundDrawable(drawable: Drawable?): CalmetecToast {
            view?.background = drawable
            return this
        }

        /**
         * Builds a rounded rectangle: "#FF5722" gives that colour with an 18 dp corner radius. A
         * null or empty string logs and falls back to the common drawable. A string
         * Color.parseColor cannot read throws inside the posted runnable.
         */
        fun setBackgroundColor(colorHex: String?): CalmetecToast {
            if (StringUtils.isNotEmpty(colorHex)) {
                val gd = GradientDrawable()
                gd.setColor(Color.parseColor(colorHex))
                gd.cornerRadius = DisplayUtils.dip2px(18.0f).toFloat()

                setBackgroundDrawable(gd)
            } else {
                Logger.e(CalmetecToastUtils.TAG, "未设置toast的color颜色")
                return setBackgroundRes(R.drawable.calmetec__bg_query_toast_common)
            }

            return this
        }

        /**
         * A mutable holder read only by build. Several background fields may be set at once, and
         * build applies them in a fixed order.
         */
        class Builder {
            var text: String? = null
            var backgroundRes: Int? = null
            var drawable: Drawable? = null
            var backgroundColor: String? = null
            var activity: Activity? = null

            fun build(): CalmetecToast? {
                if (StringUtils.isEmpty(text)) {
                    Logger.e(CalmetecToastUtils.TAG, "内容为空 不弹toast")
                    return null
                }

                // When an activity is given, the toast is dropped unless it is exactly
                // CallalinConfig's current activity, so a screen no longer on top gets no toast.
                activity?.apply {
                    if (CallalinConfig.getCurrentActivity() != this) {
                        Logger.e(CalmetecToastUtils.TAG, "activity不在顶层 不弹toast")
                        return null
                    }
                }

                val toast = CalmetecToast(text)
                // The order matters: resource, then drawable, then colour, each overwriting the
                // last. With backgroundRes and backgroundColor both set, the colour is what shows.
                backgroundRes?.let { toast.setBackgroundRes(it) }
                drawable?.let { toast.setBackgroundDrawable(it) }
                backgroundColor?.let { toast.setBackgroundColor(it) }

                return toast
            }
        }
    }
}
