/*
 * Starts an account login through AccountManager with an SMS login model tagged by the caller's
 * source string and with the check type set to FALSE.
 */
package cn.callalin.calmetec.utils

import android.content.Context

import cn.callalin.android.account.AccountManager
import cn.callalin.android.account.api.data.CheckType
import cn.callalin.android.account.data.LoginSmsModel

/**
 * 发起短信登录，from 为登录来源
 */
class LoginSmsHelper {
    companion object {
        @JvmStatic
        fun sendLoginSms(context: Context?, from: String) {
            AccountManager.getInstance().login(context, LoginSmsModel(from).setCheckType(CheckType.FALSE))
        }
    }
}
