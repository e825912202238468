/*
 * Controls the violation-reminder checkbox and the phone-number field of the add-car or edit-car
 * form under rootView. init must run first. It loads the page's EditCarConfig, which decides
 * whether the section shows, whether the box starts checked and whether a phone number is needed.
 * It then makes the checkbox toggle the phone field. validatePhone checks the entered number
 * against the same config, and submitPhoneNumber passes a non-blank number to CallalinConfig.execute
 * for upload.
 */
package cn.callalin.calmetec.addcar

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.weizhang.rank.UploadPhoneApi
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.CommonUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ThreadUtils
import cn.callalin.calmetec.R
import cn.callalin.calmetec.entity.EditCarConfig
import cn.callalin.calmetec.utils.KeyboardUtils
import app.hometab.WzConfigManager

/**
 * 违章提醒选项与手机号填写
 **/
class ServiceViewHolder(rootView: View?) {
    companion object {
        val TAG: String = ServiceViewHolder::class.java.simpleName
    }

    var notificationGroup: ViewGroup? = null
    var phoneGroup: ViewGroup? = null
    var tipText: TextView? = null
    var notificationCheckBox: CheckBox? = null
    var phoneEditText: EditText? = null

    var config: EditCarConfig? = null

    init {
        notificationGroup = rootView?.findViewById(R.id.rl_service_notification)
        phoneGroup = rootView?.findViewById(R.id.rl_service_phone_number)
        notificationCheckBox = rootView?.findViewById(R.id.cb_service_notification)

        phoneEditText = rootView?.findViewById(R.id.et_service_phone_number)
    }

    fun init(isInAddCarPage: Boolean) {
        config = if (isInAddCarPage) {
            WzConfigManager.getInstance().getAddCarConfig()
        } else {
            WzConfigManager.getInstance().getEditCarConfig()
        }

        // A null config does not hide anything: both groups are shown, the config step is skipped
        // and the checkbox listener is still attached.
        if (config != null && !config!!.display) {
            notificationGroup?.visibility = View.GONE
            phoneGroup?.visibility = View.GONE
            Logger.d(TAG, "display:false => 不显示违章提醒选项")
            // Returning here also skips attaching the checkbox listener, so the hidden section
            // never reacts to toggles.
            return
        } else {
            notificationGroup?.visibility = View.VISIBLE
            phoneGroup?.visibility = View.VISIBLE
        }

        config?.let {
            notificationCheckBox?.isChecked = it.check
            if (StringUtils.isNotEmpty("")) {
                //这里的话 tip信息还是就写死吧
                tipText?.text = it.txt
            }

            // When hasPhone is set, the phone group stays hidden and the early return leaves the
            // checkbox without a listener, so checking it later never shows the field.
            if (it.hasPhone) {
                phoneGroup?.visibility = View.GONE
                Logger.d(TAG, "hasPhone:true => 不显示手机号输入框")
                return
            } else {
                if (it.check) {
                    phoneGroup?.visibility = View.VISIBLE
                } else {
                    phoneGroup?.visibility = View.GONE
                }
            }
        }

        // Checking the box shows the phone group and opens the keyboard on the field; unchecking
        // it hides the group again.
        notificationCheckBox?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                phoneGroup?.visibility = View.VISIBLE
                KeyboardUtils.showKeyboard(phoneEditText)
            } else {
                phoneGroup?.visibility = View.GONE
            }
        }
    }

    /**
     * 判断是否合法手机号
     */
    fun validatePhone(): Boolean {
        if (phoneEditText?.visibility == View.GONE) {
            return true
        }

        // Cases where no number can be entered pass at once, either because the section is hidden
        // or because hasPhone is set.
        config?.let {
            if (!it.display || it.hasPhone) {//不能填手机号
                return true
            }
        }

        // A number is required only while the box is checked, and a missing checkbox passes. An
        // empty field gets a toast and the keyboard; a value that PhoneUtils.isPhoneNumber rejects
        // gets a different toast. Both cases return false.
        notificationCheckBox?.let {
            if (it.isChecked) {
                val phone = phoneEditText?.text.toString()
                if (StringUtils.isEmpty(phone)) {
                    ThreadUtils.toast("请填写手机号")
                    KeyboardUtils.showKeyboard(phoneEditText)
                    return false
                } else if (!CommonUtils.isPhoneNumber(phone)) {
                    ThreadUtils.toast("请填写正确的手机号")
                    return false
                }
            }
        }
        return true
    }

    /***
     * 上传信息
     */
    fun submitPhoneNumber(carName: String?, carPlate: String?) {
        var phone = phoneEditText?.text.toString()
        // Because of the trim, input made only of spaces is not uploaded.
        phone = phone.trim()
        if (StringUtils.isNotEmpty(phone)) {
            val uploadPhoneApi = UploadPhoneApi()
            // The upload is handed to CallalinConfig.execute, and this method returns without
            // waiting for it or reporting its result.
            CallalinConfig.execute {
                uploadPhoneApi.uploadPhone(carName, carPlate, phone)
            }
        }
    }
}
