/*
 * Shows a game tab's items in a three-column grid: title rows span the full width and item rows
 * hold up to three cells. When the UI settings ask for auto height, the view can grow its own
 * height to fit every row. setTab loads settings into the adapter, filters the SDK game list for
 * the tab, schedules a relayout and registers a local broadcast receiver. That receiver and setTab
 * both clear heightSum, so the next measure pass adds up the row heights again.
 */
package com.cmcm.cmgame

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.cmcm.cmgame.util.AppContextHolder
import stat.StatsReporter
import gamedata.ClassifyAdapter
import gamedata.GameTab
import gamedata.GameUISettings
import gamedata.TabFilter

class GameInfoClassifyView : RecyclerView {

    /**
     * Running total of row heights from the last auto-height pass. While it is at least the
     * measured height, onMeasure skips the summing, so it must go back to 0 whenever the content
     * changes.
     */
    private var heightSum = 0
    private val adapter = ClassifyAdapter()
    private var focusCount = 0
    var gameUISettingInfo: GameUISettings? = null

    /**
     * Position of the current item within its block after a title; each title resets it, so every
     * third item after a title starts a new row.
     */
    private var columnCount = 0
    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet,
                defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs)
    }

    // Reports the view only for the first few times it gains focus while visible.
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if(hasWindowFocus && visibility == View.VISIBLE) {
            focusCount += 1
            if(focusCount < 5) {
                StatsReporter().report("", "", 1, 0, 0)
            }
        }
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        setup()
    }

    private fun setup() {
        setupLayoutManager()
    }

    private fun setupLayoutManager() {
        isNestedScrollingEnabled = false
        val layoutManager = object: GridLayoutManager(context, 3){
            override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
                super.onMeasure(recycler, state, widthSpec, heightSpec)
                Log.i("Height", "autoHeight : ${gameUISettingInfo?.isAutoHeight()}")
                gameUISettingInfo?.let{
                    val measuredWidth = this@GameInfoClassifyView.measuredWidth
                    val measuredHeight = this@GameInfoClassifyView.measuredHeight

                    // Only auto-height mode adds up rows, and a total that already covers the
                    // measured height is kept as is.
                    if(!it.isAutoHeight()){
                        return
                    }
                    if(heightSum >= measuredHeight){
                        setMeasuredDimension(measuredWidth, heightSum)
                        return
                    }

                    // Add up the height of every title and the first item of every row
                    heightSum = 0

                    val itemCount = state.itemCount
                    // Each position's view is fetched from the recycler, measured against this
                    // view's padding and the parent specs, then recycled, so this pass keeps no
                    // child for itself.
                    for(i in 0 until itemCount){
                        var view : View? = null
                        try {
                            view = recycler.getViewForPosition(i)
                        }catch (error: Exception){
                            Log.e("onMeasure Error", "error", error)
                        }

                        // A position whose view could not be fetched adds nothing to the total.
                        if(view==null){
                            Log.i("Height", "view of position:$i is null")
                            continue
                        }
                        when(adapter.getItemViewType(i)){
                            // A title item always fills a row of its own, so its full height with
                            // margins counts and the column count restarts.
                            1->{
                                columnCount=0
                                val layoutParams = view.layoutParams as RecyclerView.LayoutParams
                                val widthUsed = paddingLeft + paddingRight
                                val heightUsed = paddingTop + paddingBottom
                                view.measure(ViewGroup.getChildMeasureSpec(widthSpec, widthUsed, layoutParams.width),
                                        ViewGroup.getChildMeasureSpec(heightSpec, heightUsed, layoutParams.height))
                                heightSum += view.measuredHeight + layoutParams.bottomMargin + layoutParams.topMargin
                            }
                            2->{
                                // Only the first cell of each row is measured, so a row counts as
                                // the height of its first cell. For example, a title followed by
                                // five items measures the items at counts 0 and 3, which gives two
                                // rows.
                                if(columnCount%3==0){
                                    val layoutParams = view.layoutParams as RecyclerView.LayoutParams
                                    val widthUsed = paddingLeft + paddingRight
                                    val heightUsed = paddingTop + paddingBottom
                                    view.measure(ViewGroup.getChildMeasureSpec(widthSpec, widthUsed, layoutParams.width),
                                            ViewGroup.getChildMeasureSpec(heightSpec, heightUsed, layoutParams.height))
                                    heightSum += view.measuredHeight + layoutParams.bottomMargin + layoutParams.topMargin
                                }
                                columnCount++
                            }
                        }
                        recycler.recycleView(view)
                    }
                    Log.i("Height","${Math.max(measuredHeight,heightSum)}")
                    // The height only grows: the view keeps its normal width and takes the larger
                    // of its normal measured height and the summed rows.
                    setMeasuredDimension(measuredWidth, Math.max(measuredHeight,heightSum))
                }
            }
        }

        this@GameInfoClassifyView.layoutManager = layoutManager
        itemAnimator = DefaultItemAnimator()
        // Titles take all 3 spans, which matches the row counting in onMeasure; every other type
        // takes one span.
        layoutManager.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup(){
            override fun getSpanSize(position: Int): Int {
                return when(adapter.getItemViewType(position)){
                    1->3
                    else-> 1
                }
            }
        }
        setAdapter(adapter)
    }

    fun setTab(tab: GameTab){
        heightSum = 0
        // Settings are read here, so gameUISettingInfo must be set before setTab for the ratio and
        // focus index to reach the adapter. A focus index of -1 is not passed on.
        this.gameUISettingInfo?.getItemRatio()?.toFloat()?.let {
            adapter.setItemRatio(it)
        }
        this.gameUISettingInfo?.getFocusIndex()?.toInt()?.takeIf { it!=-1 }?.let {
            adapter.setFocusIndex(it)
        }
        // If the SDK has no game list, nothing changes. If the filter is null, the adapter keeps
        // its old filter and no receiver is registered.
        CmGameSdk.getGameList()?.let {list->
            val tabFilter = TabFilter().filter(list, tab)
            tabFilter?.let {
                adapter.setFilter(it)
            }
            // The delayed layout request makes onMeasure run again after the adapter holds the new
            // items, with heightSum already cleared above.
            postDelayed({ requestLayout() }, 200)
            tabFilter?.let { registerChangeReceiver(it) }
        }
    }

    private fun registerChangeReceiver(filter: TabFilter) {
        // Dropping the previous receiver first keeps only one registered through ReceiverHolder.
        unregisterChangeReceiver()
        ReceiverHolder.setReceiver(object : BroadcastReceiver(){
            override fun onReceive(context: Context?, intent: Intent?) {
                // Broadcasts are ignored while the filter is disabled. Otherwise the items are
                // refreshed and the height total is cleared for the next measure.
                if(filter.isEnabled()) {
                    adapter.refresh()
                    heightSum = 0
                }
            }
        })
        LocalBroadcastManager.getInstance(AppContextHolder.getAppContext()).registerReceiver(ReceiverHolder.getReceiver()!!, IntentFilter("cmgamesdk_notifychange"))
    }

    override fun onDetachedFromWindow() {
        // Unregistering on detach stops the broadcast manager from holding the receiver, and with
        // it this view's adapter, after the view leaves the window.
        unregisterChangeReceiver()
        super.onDetachedFromWindow()
    }

    private fun unregisterChangeReceiver(){
        if(ReceiverHolder.getReceiver()!=null) {
            LocalBroadcastManager.getInstance(AppContextHolder.getAppContext()).unregisterReceiver(ReceiverHolder.getReceiver()!!)
            ReceiverHolder.setReceiver(null)
        }
    }
}
