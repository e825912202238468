/*
 * Shows a gas station's small logo and name, with two buttons. Continue opens the station detail
 * screen with sourceTag and station and records a tracking event. Reselect only records an event.
 * Both buttons dismiss the dialog. Callers must set station and sourceTag before the view is
 * built, because bindViews reads them only once, in onCreateView.
 */
package gas.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.calmetec.R
import cn.callalin.calmetec.sollarel.activity.GasStationDetailActivity
import cn.callalin.calmetec.sollarel.model.GasStationModel
import cn.callalin.calmetec.utils.EventTracker
import cn.callalin.android.ui.framework.dialog.BaseDialogFragment

class LocationTooFarDialog : BaseDialogFragment() {
    /**
     * Passed unchanged to GasStationDetailActivity.start when the user continues.
     */
    var sourceTag: String? = null
    var station: GasStationModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = View.inflate(context, R.layout.calmetec__dialog_location_too_far, null)
        bindViews(root)
        // The back key can close the dialog, and then neither button's tracking event is sent.
        isCancelable = true
        return root
    }

    private fun bindViews(view: View) {
        view.findViewById<CallalinImageView>(R.id.iv_station_img).displayImage(station?.gasLogoSmall, -1)
        view.findViewById<TextView>(R.id.tv_station_name).text = station?.gasName
        view.findViewById<View>(R.id.station_continue_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                GasStationDetailActivity.start(context, sourceTag, station)
                EventTracker.RefuelPage.clickContinuePay()
                dismiss()
            }
        })
        view.findViewById<View>(R.id.station_re_select_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                EventTracker.RefuelPage.clickReselectStation()
                dismiss()
            }
        })
    }
}
