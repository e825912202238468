/*
 * Shows a dialog fragment where the user re-enters a stored vehicle's ein and vin values, checks
 * them against city rule validators and writes them back to that vehicle. The caller passes the
 * car through bindCarInfo and the rule lines through applyRules, preferably before the view is
 * created, because onCreateView calls refreshHints once to set hints, field visibility and the
 * title from ruleLines. Both fields share SpaceInputFilter and a TextColorWatcher, so the warning
 * style from a failed check is cleared as soon as the user edits. On submit both fields must pass;
 * then the car's city inputs are saved, a broadcast is sent and the Listener is told.
 */
package cn.callalin.calmetec.weizhang.view

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.calmetec.R
import cn.callalin.calmetec.utils.DateUtils
import cn.callalin.calmetec.utils.LocalBroadcastUtil
import cn.callalin.calmetec.utils.CalmetecPrefs
import cn.callalin.android.ui.framework.dialog.BaseDialogFragment
import cn.callalin.calmetec.views.SubmitButton
import cn.callalin.sdk.weizhang.cityrule.CityRuleLine
import cn.callalin.sdk.weizhang.cityrule.validator.CarInfoLineValidator
import cn.callalin.sdk.weizhang.cityrule.validator.CarInfoValidateException
import vehicle.VehicleManager
import app.hometab.CarCircleManager
import calmetec.navigation.AreaNameResolver

class EditCarInfoDialog(

) : BaseDialogFragment(), View.OnClickListener {

    private val spaceFilter: InputFilter = SpaceInputFilter

    var titleView: TextView? = null

    var einEditText: EditText? = null

    var vinEditText: EditText? = null

    // 关闭按钮
    var closeButton: ImageView? = null

    // 提交按钮
    var submitButton: SubmitButton? = null

    /**
     * Loaded in bindViews and put at the end of a field that fails validation; it stays null if
     * the fragment has no context yet.
     */
    var warningIcon: Drawable? = null

    // 车辆信息约束
    var einValidators: List<CarInfoLineValidator>? = null
    /**
     * Each list stays null when applyRules gets no line of that name, and validateInput then lets
     * that field pass.
     */
    var vinValidators: List<CarInfoLineValidator>? = null

    /**
     * Kept so refreshHints can read hints and choose the layout; only lines named ein or vin
     * change the view.
     */
    var ruleLines: ArrayList<CityRuleLine>? = null

    // 监听器
    var listener: Listener? = null

    /**
     * Set by bindCarInfo and used on submit to find the vehicle and its city inputs.
     */
    var carNo: String? = null
    var carType: String? = null
    var cityCode: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dialogView = View.inflate(context, R.layout.calmetec__dialog_edit_car, null)
        bindViews(dialogView)
        refreshHints()
        return dialogView
    }

    private fun bindViews(dialogView: View?) {
        titleView = dialogView?.findViewById(R.id.tv_modify_car_info_title)
        einEditText = dialogView?.findViewById(R.id.et_ein)
        // Assigning the array replaces any filters the layout set, so the space filter is the only
        // one on each field.
        einEditText?.filters = arrayOf(spaceFilter)
        attachColorWatcher(einEditText)
        vinEditText = dialogView?.findViewById(R.id.et_vin)
        vinEditText?.filters = arrayOf(spaceFilter)
        attachColorWatcher(vinEditText)

        closeButton = dialogView?.findViewById(R.id.iv_modify_car_close)
        closeButton?.setOnClickListener(this)
        submitButton = dialogView?.findViewById(R.id.modify_car_submit)
        submitButton?.setOnClickListener(this)

        context?.let {
            warningIcon = ContextCompat.getDrawable(it, R.drawable.calmetec__edit_car_from_warning)
        }
    }

    private fun attachColorWatcher(text: EditText?) {
        text?.addTextChangedListener(TextColorWatcher(text))
    }

    // 绑定需要编辑的车辆信息
    fun bindCarInfo(carNo: String, carType: String) {
        this.carNo = carNo
        this.carType = carType

        if (StringUtils.isNotEmpty(this.carNo)) {
            // The first two plate characters are the province prefix, so carNo needs at least two
            // characters; the province name is then mapped to the area code used on submit.
            val provicenCode = this.carNo?.substring(0, 2)
            var provinceName = VehicleManager.getInstance().getProvinceName(provicenCode)
            cityCode = AreaNameResolver.toAreaCode(provinceName)
        }
    }

    // 获取对应输入规则
    fun applyRules(tobeFixInfo: ArrayList<CityRuleLine>) {
        ruleLines = tobeFixInfo

        // If several lines share a name, the last one wins.
        for (line in tobeFixInfo) {
            if ("ein" == line.getName()) {
                einValidators = line.getValidatorList()
            } else if ("vin" == line.getName()) {
                vinValidators = line.getValidatorList()
            }
        }
    }

    /**
     * Called from onCreateView; if applyRules runs after the view exists, call this again so the
     * new rules show.
     */
    fun refreshHints() {
        var size = 0

        if (ruleLines != null) {
            size = ruleLines!!.size
            for (line in ruleLines!!) {
                if (line.getName() == "ein") {
                    einEditText?.hint = line.getHint()
                } else if (line.getName() == "vin") {
                    vinEditText?.hint = line.getHint()
                }
            }
        }

        // Two or more lines keep both fields with the generic title; zero lines leaves the
        // layout's own title and fields untouched.
        if (size >= 2) {
            titleView?.text = "请输入您的车辆信息"
        } else if (size == 1) {
            // With exactly one line only the matching field stays visible, e.g. a single vin line
            // hides the ein field and names 车架号 in the title.
            var name: String? = null
            if (ruleLines != null) {
                val ruleLine = ruleLines!![0]
                if (ruleLine.getName() == "ein") {
                    name = "发动机号"
                    vinEditText?.visibility = View.GONE
                    einEditText?.visibility = View.VISIBLE
                } else if (ruleLine.getName() == "vin") {
                    name = "车架号"
                    vinEditText?.visibility = View.VISIBLE
                    einEditText?.visibility = View.GONE
                } else {
                    Logger.e("EditCarInfoDialog", "不被识别的Type:" + ruleLine.getName())
                }
            }
            if (StringUtils.isNotEmpty(name)) {
                val tip = "请输入车辆 $name"
                val ss = SpannableString(tip)
                // The span starts at index 5, the length of the prefix, so the space and the field
                // name, e.g. " 发动机号", are bold.
                ss.setSpan(StyleSpan(Typeface.BOLD), "请输入车辆".length, tip.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                titleView?.text = ss
            } else {
                titleView?.text = "请输入您的车辆信息"
            }
        }
    }

    // 有效性校验
    fun validateInput(text: EditText?, list: List<CarInfoLineValidator>?): Boolean {
        // Returns false on a CarInfoValidateException after showing its message and giving the
        // field the warning colour and icon; a null list passes.
        val content = text?.text?.trim().toString()
        if (list != null) {
            for (validator in list) {
                try {
                    validator.validate(content)
                    text?.setTextColor(Color.parseColor("#45A7EE"))
                    text?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                } catch (e: CarInfoValidateException) {
                    Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
                    text?.setTextColor(Color.parseColor("#FB7600"))
                    text?.setCompoundDrawablesWithIntrinsicBounds(null, null, warningIcon, null)
                    return false
                }
            }
        }
        return true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.modify_car_submit -> {
                // 点击事件
                if (validateInput(einEditText, einValidators) && validateInput(vinEditText, vinValidators)) {
                    val car = VehicleManager.getInstance().findVehicle(carNo, carType)
                    // If no vehicle matches, nothing is saved, but the dialog still closes.
                    if (car != null) {
                        car.setSync(false)
                        val infoList = VehicleManager.getInstance().loadInputs(car.carno, carType, cityCode)
                        for (info in infoList) {
                            // Only visible fields are written back, so a field hidden by a
                            // single-rule layout keeps its stored value.
                            if ("ein" == info.inputName && einEditText != null && einEditText?.visibility == View.VISIBLE) {
                                info.inputValue = einEditText?.text?.trim().toString()
                            }
                            if ("vin" == info.inputName && vinEditText != null && vinEditText?.visibility == View.VISIBLE) {
                                info.inputValue = vinEditText?.text?.trim().toString()
                            }
                        }
                        CarCircleManager.getInstance().updateCar(car)
                        // 更新本地数据
                        VehicleManager.getInstance().updateVehicle(car, infoList)
                        // 通知
                        LocalBroadcastUtil.sendBroadcast3(context, "cn.callalin.calmetec.ACTION_UPDATE_CAR")
                        DateUtils.recordCurrentTime(car.carno, car.carType)

                        CalmetecPrefs.putNewCarSaved(car.carno, car.carType, true)

                        listener?.onSubmitted()
                    }
                    dismiss()
                }
            }
            R.id.iv_modify_car_close -> {
                // 点击事件
                dismiss()
                listener?.onClose()
            }
        }
    }

    /**
     * onSubmitted fires only after a vehicle was found and saved, just before the dialog is
     * dismissed.
     */
    interface Listener {

        // 信息提交完成
        fun onSubmitted()

        // 点击了关闭按钮
        fun onClose()
    }

}
