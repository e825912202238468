/*
 * Shows a single-choice list of four vehicle categories and reports the tapped one through
 * CarTypeListener before closing. When the view is built, CarType rows are created from four
 * index-aligned arrays, the one whose category equals selectedCategory is marked, and the rows are
 * handed to CarTypeAdapter. Callers set listener, showTip, alternateMode and selectedCategory
 * before showing the dialog, because these are read when the view is built or the dialog starts.
 * Show, cancel and item-click events go to the add-car or edit-car tracker, depending on
 * alternateMode.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import cn.callalin.calmetec.R
import cn.callalin.calmetec.constant.CarCategory
import cn.callalin.calmetec.utils.EventTracker
import cn.callalin.android.ui.framework.dialog.BaseDialogFragment

/**
 * 车辆类型选择弹窗
 *
 */
class CarTypeDialog : BaseDialogFragment() {

    var listener: CarTypeListener? = null

    /**
     * Read only in bindViews, so it takes effect only if set before onCreateView.
     */
    var showTip = false

    // 决定埋点事件归属：添加车辆页或编辑车辆页
    var alternateMode = false

    var listView: ListView? = null

    /**
     * 当前选中的车辆类别
     */
    var selectedCategory = CarCategory.SMALL_CAR.carTypeCategory

    /**
     * 各类型车辆体系，可根据需求添加
     */
    val typeList = ArrayList<CarType>(4)


    /**
     * 当前默认的四个车辆类别 SMALL_CAR，VAN， TRUCK，MOTOR
     * 如有变更可在这里修改
     */
    @JvmField
    val carTypeNames = arrayOf(
            CarCategory.SMALL_CAR.carTypeName,
            CarCategory.VAN.carTypeName,
            CarCategory.TRUCK.carTypeName,
            CarCategory.MOTOR.carTypeName
    )

    /**
     * All four arrays are read by the same index in bindViews, so an entry added to one must go at
     * the same position in every one.
     */
    @JvmField
    val carTypeCategories = arrayOf(
            CarCategory.SMALL_CAR.carTypeCategory,
            CarCategory.VAN.carTypeCategory,
            CarCategory.TRUCK.carTypeCategory,
            CarCategory.MOTOR.carTypeCategory
    )

    @JvmField
    val carTypeDescs = arrayOf(
            CarCategory.SMALL_CAR.carTypeDesc,
            CarCategory.VAN.carTypeDesc,
            CarCategory.TRUCK.carTypeDesc,
            CarCategory.MOTOR.carTypeDesc
    )

    @JvmField
    val carTypeCodes = arrayOf(
            CarCategory.SMALL_CAR.carType,
            CarCategory.VAN.carType,
            CarCategory.TRUCK.carType,
            CarCategory.MOTOR.carType
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = View.inflate(context, R.layout.calmetec__car_type_dialog, null)
        bindViews(view)
        return view
    }

    /**
     * Appends with no check for an existing category; mcarType becomes the row's carTypeName and
     * mCarTypeNo its carType code.
     */
    fun addCarType(carTypeCategory: Int, mcarType: String, mDesc: String, mCarTypeNo: String) {
        val carType = CarType(
                carTypeCategory = carTypeCategory,
                mCarType = mcarType,
                mDesc = mDesc,
                mCarTypeNo = mCarTypeNo
        )
        typeList.add(carType)
    }


    /**
     * 刷新车辆选中状态集合的方法
     */
    private fun applySelection() {
        for (carType in typeList) {
            // Every entry is rewritten, so the old check is cleared in the same pass; if
            // selectedCategory matches no entry, no row is checked.
            carType.isSelected = (selectedCategory == carType.carTypeCategory)
        }
    }


    private fun bindViews(view: View) {
        listView = view.findViewById(R.id.car_type_list_view)
        val carTypeShowTip = view.findViewById<View>(R.id.car_type_show_tip)
        carTypeShowTip.visibility = if (showTip) View.VISIBLE else View.GONE

        // 0..3 is inclusive, giving four rows, one per array slot; a category already listed is not added again.
        for (index in 0..3)
            if (typeList.none { it.carTypeCategory == carTypeCategories[index] })
                addCarType(carTypeCategories[index], carTypeNames[index], carTypeDescs[index], carTypeCodes[index])

        applySelection()
        listView?.adapter = CarTypeAdapter()
    }

    override fun onCancel(dialog: DialogInterface?) {
        // Runs only when the dialog is cancelled, such as by a back press, and not when an item
        // click calls dismiss, so choosing an item logs no cancel.
        super.onCancel(dialog)
        if (alternateMode) {
            EventTracker.AddCarPage.cancelTypeDialog()
        } else {
            EventTracker.EditCarPage.cancelTypeDialog()
        }
    }

    override fun onStart() {
        super.onStart()
        if (alternateMode) {
            EventTracker.AddCarPage.showTypeDialog()
        } else {
            EventTracker.EditCarPage.showTypeDialog()
        }
    }

    inner class CarTypeAdapter : BaseAdapter() {

        override fun getView(position: Int, contentView: View?, parent: ViewGroup?): View {
            var view = contentView
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.calmetec__car_type_item, null)
            }
            val checkBox = view?.findViewById<CheckBox>(R.id.car_type_check_box)
            val titleView = view?.findViewById<TextView>(R.id.car_type_title)
            val descView = view?.findViewById<TextView>(R.id.car_type_desc)

            val carType = getItem(position) as CarType
            titleView?.text = carType.carTypeName
            descView?.text = carType.carTypeDesc
            checkBox?.isChecked = carType.isSelected

            // Rows are recycled, so the listener is replaced on every bind and always captures the
            // CarType for the current position.
            val onClickListener = View.OnClickListener {
                selectedCategory = carType.carTypeCategory

                // Selection state is updated and the list redrawn before the callback, so a
                // listener that reads selectedCategory sees the new value; tracking runs after
                // dismiss and uses the captured name.
                applySelection()
                notifyDataSetChanged()
                listener?.onCarTypeSelected(carType)
                dismiss()

                if (alternateMode) {
                    EventTracker.AddCarPage.clickTypeDialogItem(carType.carTypeName)
                } else {
                    EventTracker.EditCarPage.clickTypeDialogItem(carType.carTypeName)
                }
            }
            // The check box and the row share one listener, so tapping either selects the row; the
            // redraw then resets each box from isSelected.
            checkBox?.setOnClickListener(onClickListener)
            view?.setOnClickListener(onClickListener)

            return view!!
        }

        override fun getItem(position: Int): Any = typeList[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getCount(): Int = typeList.size
    }

    /**
     * 车辆类型回调
     */
    interface CarTypeListener {
        fun onCarTypeSelected(carType: CarType)
    }

    /**
     * 车辆类别体系的 model
     */
    inner class CarType(carTypeCategory: Int, mCarType: String, mDesc: String, mCarTypeNo: String) {
        var isSelected = false

        var carTypeCategory: Int = CarCategory.SMALL_CAR.carTypeCategory

        var carTypeName: String? = null

        var carTypeDesc: String? = null

        /**
         * Holds the code from carTypeCodes; the display name is in carTypeName.
         */
        var carType: String? = null

        init {
            this.carTypeCategory = carTypeCategory
            this.carTypeName = mCarType
            this.carTypeDesc = mDesc
            this.carType = mCarTypeNo
        }
    }
}
