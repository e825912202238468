/*
 * Shows the SDK's whole game list in a fixed three-column grid with spacing between items, and
 * starts the loading interaction ad when the view is built. Every constructor runs the same order:
 * layout manager and decoration first, then data, then the ad.
 */
package com.cmcm.cmgame

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.cmcm.cmgame.activity.LoadingInteractionAdManager
import com.cmcm.cmgame.util.AppContextHolder
import com.cmcm.cmgame.util.SpacingItemDecoration
import stat.StatsReporter
import gamedata.GameInfoAdapter

class GameInfoView : RecyclerView {
    private val adapter = GameInfoAdapter()
    private var focusCount = 0

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet,
                defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    companion object {
        /**
         * The grid layout manager and the spacing decoration share this column count, so both lay
         * out the same columns.
         */
        const val SPAN_COUNT = 3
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

    private fun init() {
        initLayout()
        loadData()
        LoadingInteractionAdManager.getInstance().initAd()
    }

    private fun initLayout() {
        setupRecyclerView()
    }

    private fun loadData() {
        val list = CmGameSdk.getGameList()
        // A null or empty list is logged and leaves the adapter without data; nothing in this
        // class loads it again later.
        if (list == null || list.isEmpty()) {
            Log.d("gamesdk_GameData", "#1 data invalid")
            return
        }
        Log.d("gamesdk_GameData", "#1 data size => ${list.size}")
        adapter.setData(list)
    }

    private fun setupRecyclerView() {
        layoutManager = GridLayoutManager(AppContextHolder.getAppContext(), SPAN_COUNT)
        isNestedScrollingEnabled = false

        val spacingInPixel = resources
                .getDimensionPixelSize(R.dimen.cmgame_sdk_gamelist_line_spacing)
        val itemWidth = resources.getDimensionPixelSize(R.dimen.cmgame_sdk_gamelist_item_width)
        // The decoration gets the line spacing and item width from dimension resources plus
        // SPAN_COUNT, so spacing is worked out for the same column count the grid uses.
        addItemDecoration(SpacingItemDecoration(spacingInPixel, itemWidth, SPAN_COUNT))
        setAdapter(adapter)
    }
}
