/*
 * Binds the login row and the agreement checkbox found in the given activity on the add-car and
 * edit-car screens. Construction looks up the views and wires the login click to send a login SMS,
 * with a source tag chosen by activity type. It also turns the two bracketed titles in the
 * agreement sentence into clickable links, underlines the login label and sets the first
 * visibility. Callers read isProtocolChecked before going on, and call updateLoginVisibility again
 * once the login state may have changed.
 */
package cn.callalin.calmetec.addcar

import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.utils.WebViewUtils
import cn.callalin.calmetec.R
import cn.callalin.calmetec.activities.EditCarActivity
import cn.callalin.calmetec.utils.EventTracker
import cn.callalin.calmetec.utils.LoginSmsHelper

/**
 * 登录信息、协议信息
 **/

class LoginAndProtocolViewHolder(mActivity: Activity?) {
    companion object {
        val TAG: String = LoginAndProtocolViewHolder::class.java.simpleName
    }

    private var loginView: View? = null
    private var protocolCheckBox: CheckBox? = null
    private var protocolText: TextView? = null

    init {
        //login
        loginView = mActivity?.findViewById(R.id.ll_login)
        loginView?.setOnClickListener {
            // The source tag and the tracked event depend on the host: an EditCarActivity reports
            // as the edit page, and any other activity reports as the add page.
            if (mActivity is EditCarActivity) {
                LoginSmsHelper.sendLoginSms(mActivity, "edit_car")
                EventTracker.EditCarPage.clickLogin()
            } else {
                LoginSmsHelper.sendLoginSms(mActivity, "add_car_fragment")
                EventTracker.AddCarPage.clickLogin()
            }
        }

        //protocol
        protocolCheckBox = mActivity?.findViewById(R.id.cb_user_protocol)
        protocolText = mActivity?.findViewById(R.id.tv_user_protocol)
        var protocolStr = "我已同意《用户使用协议》和《隐私政策》"
        var protocolSpan = SpannableString(protocolStr)
        setClickableSpan(protocolSpan, "《用户使用协议》", object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewUtils.openUrl(mActivity,
                        "http://share.example/activity/agreement-policy/fuwu-xieyi.html")
            }

            // linkColor is set before super.updateDrawState, which colours the span text with it
            // and underlines it; a null paint is left untouched.
            override fun updateDrawState(ds: TextPaint?) {
                if (ds != null) {
                    ds.linkColor = Color.parseColor("#07b0f4")
                    super.updateDrawState(ds)
                }
            }
        })
        setClickableSpan(protocolSpan, "《隐私政策》", object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewUtils.openUrl(
                        mActivity,
                        "https://share.example/activity/weizhang-privacy-policy/?shareProduct=weizhang&shareKey=weizhang-privacy-policy&placeKey=weizhang-privacy-policy"
                )
            }

            override fun updateDrawState(ds: TextPaint?) {
                if (ds != null) {
                    ds.linkColor = Color.parseColor("#07b0f4")
                    super.updateDrawState(ds)
                }
            }
        })
        // LinkMovementMethod is needed for the ClickableSpan onClick handlers to receive taps on
        // this TextView.
        protocolText?.apply {
            text = protocolSpan
            movementMethod = LinkMovementMethod.getInstance()
        }

        //登陆按钮设置下划线
        val tvLogin: TextView? = mActivity?.findViewById(R.id.tv_login)
        tvLogin?.paint?.let { it.flags = it.flags or Paint.UNDERLINE_TEXT_FLAG }
        tvLogin?.text = "点击登录"


        updateLoginVisibility()
    }


    /**
     * Returns null when the checkbox was not found in the activity, so callers must handle null
     * apart from false.
     */
    fun isProtocolChecked(): Boolean? {
        return protocolCheckBox?.isChecked
    }


    private fun setClickableSpan(span: SpannableString, clickStr: String, clickableSpan: ClickableSpan) {
        // Only the first occurrence of clickStr gets marked, and a missing one leaves the span
        // unchanged. For example, 《隐私政策》 starts at index 13 of the sentence and has length 6, so
        // the span covers 13 to 19.
        if (span.toString().contains(clickStr)) {
            val start = span.toString().indexOf(clickStr)
            span.setSpan(clickableSpan, start, start + clickStr.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * 检查是否登陆，显示或隐藏登陆按钮
     */
    fun updateLoginVisibility() {
        // The login state is read fresh on each call, so calling this again after a login
        // completes hides the row.
        val accountManager = AccountManager.getInstance()
        if (accountManager.isLogin) {
            loginView?.visibility = View.GONE
        } else {
            loginView?.visibility = View.VISIBLE
        }
    }
}
