/*
 * Shows one gas station search result and handles its two click paths. setData2View fills the
 * views from the model. The map button opens navigation to the station's coordinates. The row
 * click leads to the station detail screen only after several checks: the user must be logged in,
 * must have a bound phone number, and must be within maxDistance of the station, measured from the
 * location LocationManager holds at click time. Both clicks first queue a background
 * LocationManager.locate call. The row click casts its host to GasStationActivity, so this view
 * must live inside that activity.
 */
package cn.callalin.calmetec.sollarel.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.location.LocationManager
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.image.view.CallalinRoundCornerImageView
import cn.callalin.android.ui.framework.mvp.BaseView
import cn.callalin.calmetec.R
import cn.callalin.calmetec.sollarel.activity.GasStationActivity
import cn.callalin.calmetec.sollarel.activity.GasStationDetailActivity
import cn.callalin.calmetec.sollarel.model.GasStationModel
import cn.callalin.calmetec.utils.DialogHelper
import cn.callalin.calmetec.utils.EventTracker
import cn.callalin.calmetec.utils.LoginSmsHelper
import cn.callalin.calmetec.utils.MapUtil
import cn.callalin.calmetec.utils.ViewUtils
import gas.dialog.LocationTooFarDialog

/**
 * mMaxDistance replaces the 500 default right away in init. A value of 0 or less turns off the
 * distance check in the row click.
 */
class GasStationItemView(context: Context?, mMaxDistance: Int) : LinearLayout(context), BaseView {
    val TAG = GasStationItemView::class.java.simpleName

    /**
     * Measured in metres and compared with pointDistance, which is also in metres.
     */
    var maxDistance = 500   //最大允许距离，默认500米
    var stationImg: CallalinRoundCornerImageView? = null
    var stationName: TextView? = null
    var gasPrize: TextView? = null
    var discountTag: TextView? = null
    var mapBtn: View? = null
    var gasStationDetailLocation: TextView? = null
    var gasStationDistance: TextView? = null

    init {
        maxDistance = mMaxDistance
        initView(context)
    }

    fun initView(context: Context?) {
        LayoutInflater.from(context).inflate(R.layout.calmetec__gas_station_search_result, this)
        this.stationImg = findViewById(R.id.iv_station_img)
        this.stationName = findViewById(R.id.tv_station_name)
        this.gasPrize = findViewById(R.id.tv_prize)
        this.discountTag = findViewById(R.id.tv_discount_tag)
        this.mapBtn = findViewById(R.id.view_map)
        this.gasStationDetailLocation = findViewById(R.id.tv_gas_station_detail_location)
        this.gasStationDistance = findViewById(R.id.tv_gas_station_detail_distance)
    }

    override fun getView(): View {
        return this
    }

    fun setData2View(model: GasStationModel?) {
        if (model != null) {
            this@GasStationItemView.stationImg?.displayImage(model?.gasLogoSmall, R.drawable.calmetec__car_good_default)
            this@GasStationItemView.stationName?.text = model?.gasName
            this@GasStationItemView.gasPrize?.text = model?.zkPrice
            this@GasStationItemView.discountTag?.text = model?.cutOffTag

            this@GasStationItemView.gasStationDetailLocation?.text = model.gasAddress
            this@GasStationItemView.gasStationDistance?.text = model.distance

            // The map button has no login or distance check; it only refreshes the location, logs
            // the event and opens the map with the station's latitude, longitude and name.
            mapBtn?.setOnClickListener {
                CallalinConfig.execute(Runnable {
                    Logger.d(TAG, "后台定位一次，更新用户当前位置")
                    LocationManager.requestLocation(2000L)
                })
                EventTracker.RefuelPage.clickNavigate()
                MapUtil.openMap(context, model.gasAddressLatitude, model.gasAddressLongitude, model.gasName)
            }

            getView().setOnClickListener {
                CallalinConfig.execute(Runnable {
                    Logger.d(TAG, "后台定位一次，更新用户当前位置")
                    LocationManager.requestLocation(2000L)
                })

                EventTracker.RefuelPage.clickOilStation()

                // A user who is not logged in only gets the login SMS flow. The detail screen is
                // not opened, so they must tap the row again after logging in.
                if (!AccountManager.getInstance().isLogin) {
                    LoginSmsHelper.sendLoginSms(context, "加油")
                    return@setOnClickListener
                }
                // The `as` cast throws ClassCastException if the hosting activity is not a
                // GasStationActivity.
                val gasStationActivity = ViewUtils.getActivity(context) as GasStationActivity
                val user = AccountManager.getInstance().currentUser
                // If there is no phone number, the user is sent to phone binding with request code
                // 11111, and the detail screen is not opened on this click.
                if (StringUtils.isEmpty(user.phone)) {
                    //未绑定手机号
                    AccountManager.getInstance().bindPhone(gasStationActivity, 11111)
                } else {
                    //判断是否在指定范围内
                    val currentLocation = LocationManager.getLocation()
                    // If there is no current location, this stays 0 and the range check is
                    // skipped, so the detail screen still opens.
                    var pointDistance = 0.0
                    if (currentLocation != null) {
                        // Longitude is passed before latitude. The result is multiplied by 1000 to
                        // get the metres that are logged and compared; for example, a result of
                        // 0.8 gives 800 m.
                        pointDistance = MapUtil.calculateDistance(currentLocation.longitude, currentLocation.latitude, model.gasAddressLongitude.toDouble(), model.gasAddressLatitude.toDouble()) * 1000
                        Logger.d(TAG, "maxDistance:" + maxDistance + " 当前距离" + model.gasName + ":" + pointDistance + " m")

                        // Both conditions must hold. With the default of 500, a distance of 800 m
                        // shows the dialog, while 300 m, or any distance when maxDistance is 0,
                        // falls through to the detail screen.
                        if (maxDistance > 0 && pointDistance > maxDistance) {
                            //距离超出了系统允许范围
                            val locationTooFarDialog = LocationTooFarDialog()
                            // The dialog receives the same source name and station that the detail
                            // screen would otherwise get.
                            locationTooFarDialog.sourceTag = gasStationActivity.getSelectedStationName()
                            locationTooFarDialog.station = model
                            DialogHelper.showDialog(gasStationActivity.supportFragmentManager, locationTooFarDialog, "location_far_dialog")
                            EventTracker.RefuelPage.showLocateDialog()
                            return@setOnClickListener
                        }
                    }

                    GasStationDetailActivity.start(context, gasStationActivity.getSelectedStationName(), model)
                }
            }
        }
    }
}
