/*
 * Drives a coupon banner that is looked up by id inside the given root view. show fetches text in
 * the background through ApiTask with CouponFetcher. On success it puts that text in the banner,
 * makes it visible, then fades it out after five seconds. The close button and hide both make the
 * banner GONE at once, and hide also cancels a running fade. The message field carries the
 * argument of the previous show call, so the same message is not shown twice in a row.
 */
package cn.callalin.calmetec.views

import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView

import task.TaskInput
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ThreadUtils
import cn.callalin.calmetec.R
import cn.callalin.calmetec.coupon.data.CouponApi
import cn.callalin.calmetec.utils.ApiTask
import cn.callalin.calmetec.utils.Callback
import cn.callalin.calmetec.utils.ThrowingFunction

class CouponToast(rootView: View) {

    /**
     * All three views are null if the ids are missing from the root; every use is null-safe, so
     * the banner then simply never appears.
     */
    private var toastView: View? = rootView.findViewById(R.id.calmetec__coupon_toast)
    private var closeButton: View? = rootView.findViewById(R.id.calmetec__coupon_toast_close)
    private var textView: TextView? = rootView.findViewById(R.id.calmetec__coupon_toast_text)
    private var message: String? = null
    private var fadeToken = 0

    init {
        closeButton?.setOnClickListener {
            toastView?.visibility = View.GONE
        }
    }

    fun hide() {
        toastView?.clearAnimation()
        toastView?.visibility = View.GONE
    }

    fun show(newMessage: String?) {
        // 如果该Toast正在显示中，不执行新的文字展现
        if (toastView?.visibility == View.VISIBLE)
            return
        ApiTask<CouponToast, TaskInput, String>(this, null, CouponFetcher).setOnSuccess(Callback { s ->
            // 只有当获取的文字有值，并且和上一次显示的message内容不同时才展示
            if (StringUtils.isNotEmpty(s) && !TextUtils.equals(message, newMessage)) {
                // 展示该Toast
                textView?.text = s
                toastView?.visibility = View.VISIBLE
                // 倒计时5秒后隐藏
                val token = ++fadeToken
                ThreadUtils.postDelayed(Runnable {
                    // Skips the fade if the banner was already closed or hidden, or shown again, in the meantime.
                    if (token == fadeToken && toastView?.visibility == View.VISIBLE) {
                        val animation = AlphaAnimation(1.0f, 0.0f)
                        animation.duration = 300
                        animation.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation) {

                            }

                            override fun onAnimationEnd(animation: Animation) {
                                toastView?.visibility = View.GONE
                            }

                            override fun onAnimationRepeat(animation: Animation) {

                            }

                        })
                        toastView?.startAnimation(animation)
                    }
                }, 5000)
            }
            // 更新message
            message = newMessage
        }).execute()
    }

    internal object CouponFetcher : ThrowingFunction<TaskInput, String?> {

        @Throws(Exception::class)
        override fun apply(e: TaskInput): String? {
            fun fetchCoupon(e: TaskInput): String? {
                return CouponApi().getBestCoupon()
            }
            return fetchCoupon(e)
        }
    }
}
