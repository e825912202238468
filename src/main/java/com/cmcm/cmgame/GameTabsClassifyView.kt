/*
 * Hosts a sliding tab strip over a view pager, with one fragment per game tab. The constructors
 * inflate the layout and look up both widgets. bind then styles the strip from gameUISettingInfo,
 * builds the pager adapter on the activity's fragment manager, and fills it with fragments that
 * FragmentFactory makes from each tab and the settings serialized as JSON. gameUISettingInfo must
 * therefore be set before bind, and each page change reports the selected tab's id.
 */
package com.cmcm.cmgame

import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.cmcm.cmgame.view.CmAutofitViewPager
import com.cmcm.cmgame.view.tablayout.CmSlidingTabLayout
import com.google.gson.Gson
import stat.StatsReporter
import gamedata.FragmentFactory
import gamedata.GameTab
import gamedata.GameUISettings
import gamedata.TabsPagerAdapter

class GameTabsClassifyView : LinearLayout {

    private var pagerAdapter: TabsPagerAdapter?=null
    private var viewPager: CmAutofitViewPager?=null
    private var tabLayout: CmSlidingTabLayout?=null
    /**
     * Tabs from the last bind, kept so the page change listener can map a position to a tab.
     * Positions match because one fragment is built per tab, in list order.
     */
    private var tabs: List<GameTab>?=null
    private var focusCount = 0
    var gameUISettingInfo: GameUISettings? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet,
                defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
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

    private fun init(context: Context) {
        setup(context)
    }

    private fun setup(context: Context) {
        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        setVerticalGravity(1)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.cmgame_sdk_classify_tabs_layout, this)
        // The as? casts leave these fields null if the layout lacks the widgets, and every later
        // call on them is then skipped.
        tabLayout = view.findViewById<View>(R.id.gameClassifyTabLayoutTitle) as? CmSlidingTabLayout
        this.viewPager = view.findViewById<View>(R.id.gameClassifyViewPager) as? CmAutofitViewPager

    }

    private fun applyStyle() {
        // Each style value is applied only when present; colors go to the tab strip as Int and
        // sizes as Float.
        this.gameUISettingInfo?.let {
            it.getIndicatorColor()?.let {color-> tabLayout?.setIndicatorColor(color.toInt()) }
            it.getIndicatorHeight()?.let { height-> tabLayout?.setIndicatorHeight(height.toFloat()) }
            it.getIndicatorCornerRadius()?.let { radius-> tabLayout?.setIndicatorCornerRadius(radius.toFloat()) }
            it.getTextSelectColor()?.let{ color-> tabLayout?.setTextSelectColor(color.toInt()) }
            it.getTextUnselectColor()?.let { color-> tabLayout?.setTextUnselectColor(color.toInt())}
        }

    }

    fun bind(activity: Activity? , tabs: List<GameTab>){
        applyStyle()
        // With a null activity only the style is applied. Any activity that is not a
        // FragmentActivity throws, because the pager adapter needs a support fragment manager.
        if(activity!=null) {
            if (activity !is FragmentActivity) {
                throw RuntimeException("The parameters type of the init method must is FragmentActivity")
            }
            setupPager(activity)
            populateTabs(tabs)
        }
    }

    private fun setupPager(activity: FragmentActivity) {
        this.pagerAdapter = TabsPagerAdapter(activity.supportFragmentManager)
        viewPager?.adapter = pagerAdapter
        // The strip is linked to the pager after the adapter is set, and it is redrawn with
        // updateTabs once populateTabs supplies the titles.
        tabLayout?.setViewPager(viewPager)
        viewPager?.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) { }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                tabs?.let {
                    val tab = it[position]
                    StatsReporter().reportTab(tab.getId(), 1)
                }
            }
        })
    }

    private fun populateTabs(tabs: List<GameTab>){
        val fragments: MutableList<Fragment> = mutableListOf()
        val titles = mutableListOf<String>()
        this.tabs = tabs

        val gson = Gson()
        tabs.forEach{
            val gameTabJson = gson.toJson(it)
            val settings = gson.toJson(this.gameUISettingInfo)

            // Each fragment receives the tab and the current settings as JSON strings rather than
            // as objects.
            val fragment = FragmentFactory.create(gameTabJson, settings) as Fragment

            titles.add(it.getTitle())
            fragments.add(fragment)
        }
        pagerAdapter?.setData(fragments, titles)
        // Setting the offscreen limit to the number of fragments keeps every tab's page loaded
        // instead of destroying it when it scrolls away.
        viewPager?.offscreenPageLimit = fragments.size

        // The adapter is notified after setData so the pager picks up the new pages before the
        // strip rebuilds its titles.
        pagerAdapter?.notifyDataSetChanged()
        tabLayout?.updateTabs()
    }
}
