/*
 * Builds an oil type picker with three sections: gasoline, diesel and gas. Each section is a title
 * plus a grid backed by its own OilTypeAdapter. Every constructor inflates the layout and wires up
 * each group. setData2View later gives each group the list stored under its key and hides sections
 * that have no items. Tapping an item in any grid makes its oilNo the single selection shared by
 * all three adapters, redraws them, and reports the item to callback.
 */
package cn.callalin.calmetec.sollarel.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.calmetec.R
import cn.callalin.calmetec.sollarel.model.OilTypeData
import app.station.OilTypePanel
import gas.ui.OilTypeAdapter

class SelectOilTypeLayout : LinearLayout {
    constructor(context: Context?) : super(context) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * Runs from the secondary constructor bodies, which Kotlin executes after property
     * initializers, so allTypes already exists here. setUp must come after the inflate because it
     * looks up each group's views by id.
     */
    fun init(context: Context?) {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)

        LayoutInflater.from(context).inflate(R.layout.calmetec__layout_select_oil, this, true)

        allTypes.forEach {
            it.setUp()
        }
    }

    companion object {
        @JvmField
        var gasType = "gas"
        @JvmField
        var dieselType = "diesel"
        @JvmField
        var gasolineType = "gasoline"
    }

    var callback: OilTypePanel? = null

    /**
     * Starts at the same default as every group adapter, which is set in setUp, and is overwritten
     * on each item tap.
     */
    var currentSelectOilNo: String? = OilTypePanel.defaultOilType

    val allTypes = arrayOf(
            OilTypeGroup(gasolineType, R.id.tv_select_gasoline_title, R.id.grid_select_gasoline_items),
            OilTypeGroup(dieselType, R.id.tv_select_diesel_title, R.id.grid_select_diesel_items),
            OilTypeGroup(gasType, R.id.tv_select_gas_title, R.id.grid_select_gas_items))

    /**
     * A null oilList gives every group a null list, which hides all three sections.
     */
    fun setData2View(oilList: OilTypeData?) {
        allTypes.forEach {
            it.updateOilTypes(oilList?.getTypeList(it.oilTypeKey))
        }
    }

    inner class OilTypeGroup(
            mOilTypeKey: String,
            mOilTitleResId: Int,
            mOilGridViewResId: Int) {
        var titleView: TextView? = null
        var gridView: GridView? = null
        var adapter: OilTypeAdapter? = null
        var oilTypeKey: String? = mOilTypeKey
        var titleResId: Int? = mOilTitleResId
        var gridViewResId: Int? = mOilGridViewResId

        fun setUp() {
            titleView = findViewById<TextView>(titleResId!!)
            gridView = findViewById<GridView>(gridViewResId!!)
            gridView?.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                if (adapter == null || adapter!!.count <= position) {
                    return@OnItemClickListener
                }
                val item = adapter?.getItem(position)
                currentSelectOilNo = item?.oilNo
                // Pushing the selection into every group's adapter clears the highlight in the
                // other sections, so only one item looks selected across the whole panel.
                allTypes.forEach {
                    it.adapter?.currentSelectOilNo = currentSelectOilNo
                    it.adapter?.notifyDataSetChanged()
                }
                callback?.onOilItemSelected(item)
            }

            adapter = OilTypeAdapter(context, emptyList())
            adapter?.currentSelectOilNo = OilTypePanel.defaultOilType
            gridView?.adapter = adapter
        }

        fun updateOilTypes(list: ArrayList<OilTypeData.OilTypeItem>?) {
            // The old items are always cleared first, so an empty or null list leaves an empty,
            // hidden grid instead of stale entries.
            adapter?.data?.clear()
            if (CollectionUtils.isEmpty(list)) {
                titleView?.visibility = View.GONE
                gridView?.visibility = View.GONE
            } else {
                titleView?.visibility = View.VISIBLE
                gridView?.visibility = View.VISIBLE
            }
            list?.run {
                adapter?.data?.addAll(list)
            }
            adapter?.run {
                notifyDataSetChanged()
            }
        }
    }
}
