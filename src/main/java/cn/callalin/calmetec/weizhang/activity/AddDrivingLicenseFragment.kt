/*
 * Builds a form for adding or editing a driving licence: a name, a licence number, a file number
 * and, depending on remote config, a grant date and a licence type. On inflation, the view fields
 * are looked up, row visibility is set from the config, and an entity passed in the arguments, if
 * any, prefills the form. Clicks arrive through one onClick dispatcher that opens example-image
 * dialogs, pickers, the camera capture screen or submit. submit validates the inputs, then saves a
 * new entity or updates the one already held. It then opens the score list with that entity and
 * finishes the host activity.
 */
package cn.callalin.calmetec.weizhang.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.constants.CarCircleModelFactory
import app.dialog.DrivingLicenseCarTypeDialog
import app.dialog.DatePickerDialog
import app.hometab.WzConfigManager
import cn.callalin.android.core.utils.Logger
import cn.callalin.calmetec.R
import cn.callalin.calmetec.dialog.date.Type
import cn.callalin.calmetec.utils.EventTracker
import cn.callalin.calmetec.weizhang.model.DrivingLicenseEntity
import cn.callalin.calmetec.weizhang.view.ImageDialog
import com.callalin.takepicture.TakeLicenseActivity
import com.callalin.takepicture.api.ParseDriverLicenseData
import dataservice.QueryScoreDataService
import cn.callalin.android.ui.framework.fragment.BaseFragment2
import java.text.SimpleDateFormat
import java.util.Date

class AddDrivingLicenseFragment : BaseFragment2(), View.OnClickListener {

    companion object {
        val TAG = AddDrivingLicenseFragment::class.java.simpleName

        @JvmStatic
        var EXTRA_LICENSE_KEY = "key_extra_license"
            private set
    }

    private var nameEdit: EditText? = null
    private var idCodeEdit: EditText? = null
    private var numberEdit: EditText? = null
    private var errorTips: TextView? = null
    private var idCodeImage: View? = null
    private var numberImage: View? = null
    private var submitButton: View? = null
    private var grantTimeView: TextView? = null
    private var typeView: TextView? = null
    private var presenter: QueryScoreDataService? = null
    /**
     * Null means create mode; fillViewsFromLicense sets it from the arguments, and submit assigns
     * it when saving a new entry.
     */
    private var license: DrivingLicenseEntity? = null
    private var ocrView: View? = null
    override fun getLayoutResId(): Int {
        return R.layout.calmetec__fragment_add_driving_license
    }

    /**
     * initView must run first because the other two steps read the view fields it assigns.
     */
    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        presenter = QueryScoreDataService()
        initView()
        initConfigVisibility()
        fillViewsFromLicense()
    }

    private fun fillViewsFromLicense() {
        val arguments = arguments
        license = arguments?.getSerializable(EXTRA_LICENSE_KEY) as DrivingLicenseEntity?
        license?.let {
            nameEdit?.setText(it.name)
            // Moves the cursor to the end of the prefilled name so typing continues after it.
            nameEdit?.setSelection(nameEdit!!.text.length)
            idCodeEdit?.setText(it.idCode)
            numberEdit?.setText(it.number)
            grantTimeView?.setText(it.grantTime)
            typeView?.setText(it.licenseType)
            ocrView?.visibility = View.VISIBLE
        }
    }

    private fun initView() {
        nameEdit = findViewById(R.id.add_driving_license_name)
        idCodeEdit = findViewById(R.id.add_driving_license_id_code)
        numberEdit = findViewById(R.id.add_driving_license_number)
        idCodeImage = findViewById(R.id.add_driving_license_id_code_image)
        numberImage = findViewById(R.id.add_driving_license_number_image)
        submitButton = findViewById(R.id.add_driving_license_submit)
        errorTips = findViewById(R.id.add_driving_license_error_tips)
        grantTimeView = findViewById(R.id.add_driving_license_time)
        typeView = findViewById(R.id.add_driving_license_type)
        ocrView = findViewById<View>(R.id.ll_ocr)
        ocrView?.setOnClickListener(this)
        grantTimeView?.setOnClickListener(this)
        typeView?.setOnClickListener(this)
        nameEdit?.setOnClickListener { EventTracker.LicenseListPage.clickOwnerName() }
        idCodeEdit?.setOnClickListener { EventTracker.LicenseListPage.clickDriverLicenseNo() }
        numberEdit?.setOnClickListener { EventTracker.LicenseListPage.clickArchiveNo() }
    }

    private fun initConfigVisibility() {
        idCodeImage?.setOnClickListener(this)
        numberImage?.setOnClickListener(this)
        submitButton?.setOnClickListener(this)

        val config = WzConfigManager.getInstance().driverLicenseConfig

        // With no config, both optional rows keep whatever visibility the layout gives them.
        config?.let {
            val grantTimeLay = findViewById<ViewGroup>(R.id.rl_driver_license_grant_time)
            grantTimeLay?.visibility = if (it.showFirstTime) View.VISIBLE else View.GONE
            val licenseTypeLay = findViewById<ViewGroup>(R.id.rl_driver_license_type)
            licenseTypeLay?.visibility = if (it.showType) View.VISIBLE else View.GONE
        }
    }

    private fun showIdCodeImageDialog() {
        val dialog = ImageDialog(activity!!)
        dialog.setImage(R.drawable.calmetec__ic_query_score_id_code)
        dialog.show()
    }

    private fun showNumberImageDialog() {
        val dialog = ImageDialog(activity!!)
        dialog.setImage(R.drawable.calmetec__ic_query_score_number)
        dialog.show()
    }

    private fun showGrantTimePicker() {
        val dialog = DatePickerDialog(activity, Type.YEAR_MONTH_DAY, object : DatePickerDialog.DateSelectListener {
            override fun onDateSelected(date: String, values: IntArray) {
                grantTimeView?.setText(date)
            }
        })
        dialog.show()
    }

    private fun submit() {
        val name = nameEdit?.text.toString()
        val idCode = idCodeEdit?.text.toString()
        val number = numberEdit?.text.toString()
        val grantTime = grantTimeView?.text.toString()
        val licenseType = typeView?.text.toString()

        // Checks run in a fixed order and stop at the first failure, so only one message is shown
        // at a time.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCode) || TextUtils.isEmpty(number)) {
            showErrorTips("信息填写不完整，请填写相关信息")
            return
        }

        val grantTimeLay = findViewById<ViewGroup>(R.id.rl_driver_license_grant_time)
        // The grant date is required only while its row is shown, so a row hidden by config never
        // blocks submission.
        if (TextUtils.isEmpty(grantTime) && grantTimeLay != null && grantTimeLay.visibility == View.VISIBLE) {
            showErrorTips("信息填写不完整，请填写相关信息")
            return
        }

        val licenseTypeLay = findViewById<ViewGroup>(R.id.rl_driver_license_type)
        if (TextUtils.isEmpty(licenseType) && licenseTypeLay != null && licenseTypeLay.visibility == View.VISIBLE) {
            showErrorTips("信息填写不完整，请填写相关信息")
            return
        }

        // A 17-character licence number fails here before the format check; only lengths 15 and 18
        // reach isValidIdCode.
        if (idCode.length != 15 && idCode.length != 18) {
            showErrorTips("驾驶证号长度错误，只能是15位或18位")
            return
        }

        if (number.length != 12) {
            showErrorTips("档案编号长度错误，只能是12位")
            return
        }

        // Only the check sees the upper-cased number; the value stored below is the text as typed.
        if (!CarCircleModelFactory.isValidIdCard(idCode.uppercase())) {
            showErrorTips("请输入正确的驾驶证号")
            return
        }

        // In edit mode the existing entity is changed in place and passed to updateDrivingLicense,
        // so it keeps whatever identity the data service gave it.
        if (license == null) {
            license = DrivingLicenseEntity(name, idCode, number, grantTime, licenseType)
            presenter?.saveDrivingLicense(license)
        } else {
            license?.name = name
            license?.idCode = idCode
            license?.number = number
            license?.grantTime = grantTime
            license?.licenseType = licenseType
            presenter?.updateDrivingLicense(license)
        }

        // Runs only after a successful save or update, so the list opens with the entity just
        // written.
        activity?.let {
            QueryScoreListActivity.start(it, license)
            it.finish()
        }

        EventTracker.LicenseListPage.clickSaveAndQuery()
    }

    private fun showErrorTips(s: String) {
        // Nothing in this class hides the tip again, so after a failed attempt it stays on screen
        // until it is replaced by the next message.
        errorTips?.visibility = View.VISIBLE
        errorTips?.setText(s)
        Logger.w(TAG, "showErrorTips: " + s)

    }

    private fun showCarTypeDialog(carType: String) {
        val dialog = DrivingLicenseCarTypeDialog(activity, object : DrivingLicenseCarTypeDialog.CarTypeSelectListener {
            override fun onCarTypeSelected(carType: String) {
                typeView?.text = carType

            }
        })
        // Preselects the type currently shown (trimmed) so the dialog opens on it.
        dialog.setCarType(carType)
        dialog.show()
    }

    override fun onClick(v: View?) {
        // Ids not listed here, including the three edit fields that have their own tracking
        // listeners, are ignored.
        when (v?.id) {
            R.id.add_driving_license_id_code_image -> {
                showIdCodeImageDialog()
            }
            R.id.add_driving_license_number_image -> {
                showNumberImageDialog()
            }
            R.id.add_driving_license_time -> {
                showGrantTimePicker()
            }
            R.id.add_driving_license_type -> {
                val carType = typeView?.text.toString().trim()
                showCarTypeDialog(carType)
            }
            R.id.add_driving_license_submit -> {
                submit()
            }
            R.id.ll_ocr -> {
                // Starts the camera-based licence capture; the parsed result is applied through
                // fillFromParsedData.
                TakeLicenseActivity.launchDriverLicense(activity!!)
            }
        }
    }

    /**
     * Public so a caller can apply recognition results; a null data leaves the form unchanged. It
     * does not touch license, so in edit mode a later submit still updates the existing entity.
     */
    fun fillFromParsedData(data: ParseDriverLicenseData?) {
        data?.let {
            nameEdit?.setText(it.name)
            nameEdit?.setSelection(nameEdit!!.text.length)
            idCodeEdit?.setText(it.idCode)
            // The parsed file number goes into the field that submit requires to be exactly 12
            // characters.
            numberEdit?.setText(it.fileNo)
            var sdf = SimpleDateFormat("yyyy-MM-dd")
            // licenseTime is read as epoch milliseconds and formatted as year-month-day in the
            // device's default time zone.
            grantTimeView?.setText(sdf.format(Date(it.licenseTime)))
            typeView?.setText(it.allowCarType)
            ocrView?.visibility = View.VISIBLE
        }
    }

    fun notifyLicenseUpdated() {
        // Deletes the held entity through the data service, then sends a local broadcast so that
        // receivers registered for this action can refresh. context!! requires the fragment to be
        // attached.
        presenter?.deleteDrivingLicense(license)
        LocalBroadcastManager.getInstance(context!!).sendBroadcast(Intent("action_update_driving_license"))
    }
}
