/*
 * Runs a goods search screen whose home page shows saved history, hot keywords and three
 * recommended goods, with result and empty-result fragments hosted below it. Every way of
 * searching (tapping a tab, closing the keyboard, changing the sort, a keyword passed at launch)
 * goes through search(), which records history, fills the input box and hands a SearchDataEntity
 * to SearchResultFragment. That fragment reports back through its callback whether results are
 * empty, and the callback switches between home page, result list and empty view and enables or
 * resets the sort bar. A global layout listener on the content view is added in initView and
 * removed in onDestroy. onCreate must run initView before setupFragments and initData, because
 * both use the views initView finds.
 */
package cn.callalin.calmetec.tbk.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ActivityUtils
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ThreadUtils
import cn.callalin.android.ui.framework.activity.BaseActivity
import cn.callalin.calmetec.R
import cn.callalin.calmetec.tbk.api.SearchApi
import cn.callalin.calmetec.tbk.model.GoodsEntity
import cn.callalin.calmetec.tbk.model.SearchDataEntity
import cn.callalin.calmetec.tbk.view.GoodsItemViewInSearchRecomend
import cn.callalin.calmetec.tbk.view.SearchTabView
import cn.callalin.calmetec.tbk.view.SortBar
import cn.callalin.calmetec.utils.EventTracker
import cn.callalin.calmetec.utils.KeyboardUtils
import cn.callalin.calmetec.utils.CalmetecPrefs
import cn.callalin.calmetec.utils.ViewUtils
import cn.callalin.android.core.api.async.ApiCallback
import cn.callalin.android.core.api.async.ApiExecutor
import app.search.SearchEmptyResultFragment
import app.search.SearchResultFragment

class TbkSearchActivity : BaseActivity() {

    private var rootView: View? = null

    private var searchInput: EditText? = null

    private var backButton: View? = null

    private var historyDeleteButton: ImageView? = null

    private var historyEmptyView: TextView? = null

    private var hotWordTab: SearchTabView? = null

    private var hotWordTip: TextView? = null

    private var historyTab: SearchTabView? = null

    private var guessTip: TextView? = null

    private var guessLayout: RelativeLayout? = null

    private var resultFragment: SearchResultFragment? = null

    private var homePage: ViewGroup? = null

    private var sortTitle: ViewGroup? = null

    private var content: ViewGroup? = null

    private var emptyResultContent: ViewGroup? = null

    private var sortView: SortBar? = null

    /**
     * Set to true once the keyboard is seen open. The layout listener acts only on a later pass
     * where the keyboard is hidden. It clears the flag only when it actually starts a search, so
     * if the text equals the current keyword the flag stays true and each later hidden-keyboard
     * pass compares again.
     */
    private var keyboardVisible: Boolean = false

    /**
     * Last keyword passed to search(); null until the first search. It is used to skip repeated
     * searches and as the keyword when only the sort changes.
     */
    private var keyword: String? = null

    private val searchApi: SearchApi = SearchApi()

    /**
     * Shared by the hot-word and history tabs. Tapping the term already being searched does
     * nothing. Otherwise it logs which tab was used, searches with an empty sort and then returns
     * the sort bar to its default.
     */
    var tabListener: SearchTabView.OnItemClickListener = SearchTabView.OnItemClickListener { text, view, tabView ->
        if (!TextUtils.equals(text, keyword)) {
            if (tabView == hotWordTab) {
                EventTracker.CarSearchPage.clickHotSearch()
            } else if (tabView == historyTab) {
                EventTracker.CarSearchPage.clickHistory()
            }

            search(text, "")
            sortView?.resetSort()
        }
    }

    /**
     * Runs on every layout pass of the content view and treats the keyboard closing as submitting
     * the search. The Enter and Search keys only hide the keyboard, and the resulting layout pass
     * lands here and calls search() with the trimmed input.
     */
    val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        rootView?.apply {
            if (this.isSoftKeyboardShown()) {
                keyboardVisible = true
            } else if (keyboardVisible) {
                val input = searchInput?.text.toString().trim()
                if (!TextUtils.equals(input, keyword)) {
                    search(input, "")
                    keyboardVisible = false
                    sortView?.resetSort()
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.calmetec__activity_search)
        initView()
        setupFragments()
        initData()
        handleIntentKeyword()
    }

    /**
     * Replaces the input hint with server text only when the response is non-empty; on failure the
     * hint from the layout stays.
     */
    private fun loadSearchHint() {
        ApiExecutor.execute(object : ApiCallback<String>() {
            override fun onApiStarted() {}

            override fun request(): String = SearchApi().getSearchBoxText()

            override fun onApiSuccess(response: String) {
                if (StringUtils.isNotEmpty(response)) {
                    findViewById<EditText>(R.id.et_tbk_search_input).hint = response
                }
            }

            override fun onApiFailure(exception: Exception) {
                // 无视异常
            }

            override fun onApiFinished() {}
        })
    }

    /**
     * With a launch keyword it searches at once and hides the home page before the fragment has
     * answered. Without one it opens the keyboard after a 600 ms delay.
     */
    private fun handleIntentKeyword() {
        val keyWord = intent.getStringExtra(EXTRA_KEYWORD)
        if (StringUtils.isNotEmpty(keyWord)) {
            search(keyWord, "")
            homePage?.visibility = View.GONE
        } else {
            ThreadUtils.postDelayed(Runnable {
                KeyboardUtils.showKeyboard(searchInput)
            }, 600)
        }
    }

    private fun initView() {
        searchInput = findViewById<EditText>(R.id.et_tbk_search_input)
        // Consumes Enter and Search and only hides the keyboard; the search itself starts from
        // globalLayoutListener.
        searchInput?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
                KeyboardUtils.hide(searchInput)
                true
            } else {
                false
            }
        }
        backButton = findViewById<View>(R.id.view_tbk_search_back)
        backButton?.setOnClickListener {
            KeyboardUtils.hide(searchInput)
            onBackPressed()
        }
        hotWordTip = findViewById<TextView>(R.id.view_tbk_search_hot_word_tip)
        hotWordTab = findViewById<SearchTabView>(R.id.view_tbk_search_hot_word)
        historyTab = findViewById<SearchTabView>(R.id.view_tbk_search_history)
        historyDeleteButton = findViewById<ImageView>(R.id.view_tbk_search_history_delete)
        historyEmptyView = findViewById<TextView>(R.id.view_tbk_search_history_empty)
        // Clears stored history, then passes null so the empty-history text shows and the delete
        // button hides.
        historyDeleteButton?.setOnClickListener {
            CalmetecPrefs.clearSearchHistory()
            showHistory(null)
            EventTracker.CarSearchPage.clickClearHistory()
        }
        guessTip = findViewById<TextView>(R.id.tbk_search_guess_tip)
        guessLayout = findViewById<RelativeLayout>(R.id.vg_tbk_search_guess)


        homePage = findViewById<ViewGroup>(R.id.search_home_page)
        sortTitle = findViewById<ViewGroup>(R.id.search_sort_title)
        content = findViewById<ViewGroup>(R.id.search_content)
        emptyResultContent = findViewById<ViewGroup>(R.id.empty_search_result_content)

        // A sort change searches the current keyword again with the new sort type; before any
        // search, keyword is null and search() returns early.
        sortView = SortBar(findViewById(R.id.search_sort_title))
        sortView?.sortListener = object : SortBar.SortListener {
            override fun onSortChanged(sortType: String) {
                search(keyword, sortType)
            }
        }

        // 安卓键盘事件监听
        rootView = window.decorView.findViewById<View>(android.R.id.content)
        // Watching android.R.id.content lets the keyboard check compare this view's bottom with
        // the visible window frame.
        rootView?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
    }

    private fun setupFragments() {
        // 添加搜索结果页面
        resultFragment = SearchResultFragment.instantiate(this, SearchResultFragment::class.java.name) as SearchResultFragment
        resultFragment?.setCallback(object : SearchResultFragment.Callback {
            // Skipped when the activity is already destroyed, since the fragment may answer late.
            // Any answer hides the home page and shows the sort title. An empty result shows the
            // empty view, resets the sort and disables it. A non-empty one shows the list and
            // enables sorting.
            fun showResult(isEmpty: Boolean) {
                if (!ActivityUtils.isDestroyed(this@TbkSearchActivity)) {
                    homePage?.visibility = View.GONE
                    sortTitle?.visibility = View.VISIBLE
                    if (!isEmpty) {
                        emptyResultContent?.visibility = View.GONE
                        content?.visibility = View.VISIBLE
                        sortView?.enabled = true
                    } else {
                        emptyResultContent?.visibility = View.VISIBLE
                        content?.visibility = View.GONE

                        sortView?.resetSort()
                        sortView?.enabled = false
                    }
                }
            }

            override fun onSearchEmpty() {
                showResult(true)
            }

            override fun onSearchNotEmpty() {
                showResult(false)
            }
        })
        supportFragmentManager.beginTransaction().apply {
            // commitAllowingStateLoss lets the transaction commit even after state has been saved,
            // at the cost of it being lost on restore.
            replace(R.id.search_content, resultFragment!!)
            commitAllowingStateLoss()
        }

        // 添加搜索结果为空页面
        val emptyResultFragment = SearchEmptyResultFragment.instantiate(this, SearchEmptyResultFragment::class.java.name) as SearchEmptyResultFragment
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.empty_search_result_content, emptyResultFragment)
            commitAllowingStateLoss()
        }
    }


    /**
     * Keyboard height is this view's bottom minus the visible frame's bottom, and it counts as
     * shown above 100 dp; screenHeight actually holds the display density. Example: density 3
     * gives a 300 px threshold, and bottom 2000 with visible bottom 1200 gives 800, so the
     * keyboard counts as shown.
     */
    private fun View.isSoftKeyboardShown(): Boolean {
        val r = Rect()
        getWindowVisibleDisplayFrame(r)
        val screenHeight = resources.displayMetrics.density
        val keyboardHeight = bottom - r.bottom

        return keyboardHeight > 100 * screenHeight
    }

    /**
     * A null or empty list shows the empty-history text and hides the delete button.
     */
    private fun showHistory(list: List<String>?) {
        historyTab?.setItems(list, tabListener)
        if (CollectionUtils.isEmpty(list)) {
            historyEmptyView?.visibility = View.VISIBLE
            historyDeleteButton?.visibility = View.GONE
        } else {
            historyEmptyView?.visibility = View.GONE
            historyDeleteButton?.visibility = View.VISIBLE
        }
    }

    private fun initData() {
        showHistory(CalmetecPrefs.getSearchHistory())
        ApiExecutor.execute(object : ApiCallback<List<String>>() {
            override fun onApiSuccess(response: List<String>?) {
                // An empty hot-word list hides the tip and tabs, the same as a failure.
                if (CollectionUtils.isEmpty(response)) {
                    hotWordTip?.visibility = View.GONE
                    hotWordTab?.visibility = View.GONE
                } else {
                    hotWordTip?.visibility = View.VISIBLE
                    hotWordTab?.visibility = View.VISIBLE
                    hotWordTab?.setItems(response, tabListener)
                }
            }

            override fun onApiFinished() {}

            override fun onApiStarted() {}

            override fun onApiFailure(exception: Exception?) {
                hotWordTip?.visibility = View.GONE
                hotWordTab?.visibility = View.GONE
            }

            override fun request(): List<String> {
                return searchApi.hotKeywords
            }
        })

        // 猜你喜欢
        ApiExecutor.execute(object : ApiCallback<List<GoodsEntity>>() {
            override fun onApiSuccess(response: List<GoodsEntity>?) {
                if (CollectionUtils.isEmpty(response)) {
                    return
                }
                // The section is shown only when there are at least three goods, and only the
                // first three are used; with fewer, the section keeps the visibility set in the
                // layout.
                if (response!!.size >= 3) {
                    guessTip?.visibility = View.VISIBLE
                    guessLayout?.visibility = View.VISIBLE
                    for (i in 0..2) {
                        val itemView = GoodsItemViewInSearchRecomend(this@TbkSearchActivity)
                        itemView.bindData(response[i])
                        addRecommendView(itemView, i)
                    }
                }
            }

            /**
             * 显示推荐点
             */
            private fun addRecommendView(itemView: GoodsItemViewInSearchRecomend?, index: Int) {
                val screenWidth = ViewUtils.getScreenWidth(CallalinConfig.getContext())

                // 设置商品的宽度
                val cardWidth = (screenWidth - 4 * DisplayUtils.dip2px(15f)) / 3
                val margin = DisplayUtils.dip2px(15f)
                // 设置布局参数
                val params = RelativeLayout.LayoutParams(cardWidth, RelativeLayout.LayoutParams.WRAP_CONTENT)
                // Each card starts after index + 1 gaps and index cards. For index 2 that is 45 *
                // 3 + 2 * 300 = 735, so the card ends at 1035 and leaves a 45 px right gap.
                params.leftMargin = margin * (index + 1) + index * cardWidth

                if (itemView != null) {
                    itemView.setImageSize(cardWidth)
                }
                guessLayout?.addView(itemView, params)
            }

            override fun onApiFailure(exception: Exception?) {}

            override fun request(): List<GoodsEntity> {
                return searchApi.guessGoods
            }

            override fun onApiStarted() {
            }

            override fun onApiFinished() {
            }
        })

        loadSearchHint()
    }

    /**
     * A null or empty keyword is ignored. Otherwise the keyword is added to history before the
     * fragment is asked, so history records every search started, even one that returns nothing.
     */
    fun search(keyword: String?, sort: String?) {
        if (StringUtils.isEmpty(keyword)) {
            return
        }
        CalmetecPrefs.addSearchHistory(keyword)

        this.keyword = keyword
        //展示数据
        searchInput?.apply {
            setText(keyword)
            // Puts the cursor after the text that was just set.
            setSelection(searchInput!!.text.toString().length)
        }

        val searchEntity = SearchDataEntity().apply {
            this.keyword = keyword
            this.sort = sort
        }
        resultFragment?.setSearchData(searchEntity)
    }

    override fun onDestroy() {
        // Removed here so the decor view stops calling into this activity once it is destroyed.
        rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onDestroy()
    }

    override fun getStatName(): String {
        return "搜索主页"
    }

    companion object Launcher {
        const val EXTRA_KEYWORD = "_extra_keyword"

        @JvmStatic
        fun launch(context: Context?, keyWord: String?) {
            val intent = Intent(context, TbkSearchActivity::class.java)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. With
            // a null context the intent is built but nothing starts.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(EXTRA_KEYWORD, keyWord)
            context?.startActivity(intent)
        }
    }
}
