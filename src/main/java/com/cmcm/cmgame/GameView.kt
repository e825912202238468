/*
 * Acts as an invisible placeholder that collects styling for the game list and later swaps itself
 * out for the real list. The constructors read XML attributes into a GameUISettings and use the
 * view's own default colors and sizes where an attribute is missing. Until showGameList runs, the
 * view measures to 0×0 and draws nothing. showGameList fetches the categories from CmGameSdk,
 * inflates a single-category or a tabbed layout, hands it the settings and puts it in this view's
 * slot in the parent. After that, a weak reference to the inflated layout receives setVisibility
 * calls.
 */
package com.cmcm.cmgame

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.os.SystemClock
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cmcm.cmgame.activity.LoadingInteractionAdManager
import com.cmcm.cmgame.util.ActivityTracker
import java.lang.ref.WeakReference
import gamedata.GameUISettings

/**
 * 使用编程方式创建
 * ```
 * val con = ConstraintLayout(context)
 * activity.setContentView(con, ViewGroup.LayoutParams(-1, -1))
 * val gameView = GameView(context)
 * gameView.layoutParams = ConstraintLayout.LayoutParams(-1, -1)
 * con.addView(gameView)
 * gameView.showGameList(activity)
 * ```
 */
/**
 *
 * 游戏页面
 */
class GameView : View {
  /**
   * Cached in initAttributes; inflateView falls back to LayoutInflater.from(gameContent) when the
   * system service did not return a LayoutInflater.
   */
  private var layoutInflater: LayoutInflater? = null
  private var categoryTitleColor = Color.BLACK
  /**
   * The default sizes go through ActivityTracker.dp2px with this view's context and are used only
   * when the matching XML attribute is absent.
   */
  private var categoryTitleSize = ActivityTracker.dp2px(context, 13f)
  private var tabIndicatorColor = Color.RED
  private var tabIndicatorHeight = ActivityTracker.dp2px(context, 3f)
  private var tabIndicatorCornerRadius = ActivityTracker.dp2px(context, 1.5f)
  private var tabTitleSize = ActivityTracker.dp2px(context, 14f)
  private var tabTitleSelectColor = Color.RED
  private var tabTitleNotSelectColor = Color.GRAY
  private lateinit var gameContent: Context
  /**
   * Weak, so the removed placeholder does not keep the inflated list alive; it is null until
   * showGameList has run.
   */
  private var classifyView: WeakReference<View>? = null
  private val gameUISettings = GameUISettings()

  constructor(context: Context) : super(context) {
    initAttributes(context, null, 0)
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    initAttributes(context, attrs, 0)
  }

  /**
   * 支持 xml 属性设置
   * ```
   * <com.cmcm.cmgame.GameView
   * android:id="@+id/view_game"
   * android:layout_width="match_parent"
   * android:layout_height="match_parent"
   * cmgame:cmgame_category_title_text_color="@color/black"
   * cmgame:cmgame_category_title_text_size="13sp"
   * cmgame:cmgame_tab_indicator_color="@color/custom_them_color"
   * cmgame:cmgame_tab_indicator_cornerRadius="1.5dp"
   * cmgame:cmgame_tab_indicator_height="3dp"
   * cmgame:cmgame_tab_title_text_not_select_color="@color/black"
   * cmgame:cmgame_tab_title_text_select_color="@color/custom_them_color"
   * cmgame:cmgame_view_background="@color/colorAccent" />
   * ```
   */
  constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
      context, attrs, defStyle) {
    initAttributes(context, attrs, defStyle)
  }

  private fun initAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
    gameContent = context
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
    layoutInflater = if (inflater is LayoutInflater) inflater else null
    val a = context.obtainStyledAttributes(attrs, R.styleable.GameView, defStyle, 0)
    gameUISettings.setCategoryTitleSize(
        a.getDimension(R.styleable.GameView_cmgame_category_title_text_size, categoryTitleSize))
    gameUISettings.setCategoryTitleColor(
        a.getColor(R.styleable.GameView_cmgame_category_title_text_color, categoryTitleColor))
    // A fallback of -1 means no background resource; showGameList skips setting a background in
    // that case.
    gameUISettings.setBackground(
        a.getResourceId(R.styleable.GameView_cmgame_view_background, -1))
    gameUISettings.setTabIndicatorColor(
        a.getColor(R.styleable.GameView_cmgame_tab_indicator_color, tabIndicatorColor))
    gameUISettings.setTabIndicatorHeight(
        a.getDimension(R.styleable.GameView_cmgame_tab_indicator_height, tabIndicatorHeight))
    gameUISettings.setTabIndicatorCornerRadius(a.getDimension(
        R.styleable.GameView_cmgame_tab_indicator_cornerRadius, tabIndicatorCornerRadius))
    gameUISettings.setTabTitleSelectColor(
        a.getColor(R.styleable.GameView_cmgame_tab_title_text_select_color, tabTitleSelectColor))
    gameUISettings.setTabTitleNotSelectColor(a.getColor(
        R.styleable.GameView_cmgame_tab_title_text_not_select_color, tabTitleNotSelectColor))
    // The TypedArray must be recycled after the last read.
    a.recycle()
  }

  /**
   * Takes up no space while it waits to be replaced.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // 无需 measure
    setMeasuredDimension(0, 0)
  }

  @SuppressLint("MissingSuperCall")
  override fun draw(canvas: Canvas) {
    // 无需 draw
  }

  override fun dispatchDraw(canvas: Canvas) {
    // 无需 dispatch
  }

  /**
   * 用生成的实际内容替换占位符
   */
  private fun replaceSelfIn(view: View, group: ViewGroup) {
    // The index is read before removal so the inflated view goes into exactly the slot this
    // placeholder held.
    val index = group.indexOfChild(this)
    group.removeViewInLayout(this)

    // 优先使用自己的 LayoutParams
    var layout = layoutParams
    // This view's own layout params, from XML or from code, are reused so the replacement is sized
    // and constrained like the placeholder.
    if (layout != null) {
      group.addView(view, index, layout)
    } else {
      group.addView(view, index)
    }
  }

  /**
   * Forwards to the inflated list instead of changing this view. Before showGameList the call does
   * nothing; once the inflated view has been collected it throws IllegalStateException.
   */
  override fun setVisibility(visibility: Int) {
    classifyView?.let {
      val view = it.get() ?: throw IllegalStateException(
          "setVisibility called on un-referenced view")
      view.visibility = visibility
    }
  }

  fun showGameList(activity: Activity?) {
    val parent = parent
    // The view must already sit in a ViewGroup, because it replaces itself there.
    if (parent == null || parent !is ViewGroup) {
      throw IllegalStateException("GameView must have a non-null ViewGroup viewParent")
    }
    var childView: View
    val start = SystemClock.uptimeMillis()
    val categories = CmGameSdk.getCategories()
    // getCategories returns null when CmGameSdk is not initialized, so a call before init ends
    // here with IllegalStateException, as does an empty category list.
    if (categories.isNullOrEmpty()) {
      throw IllegalStateException("invalid game data ")
    }
    Log.d("gamesdk_GameData",
        "#2 data size => ${categories.size}" + (SystemClock.uptimeMillis() - start))
    // Exactly one category gives the plain classify layout, fed that single tab. Two or more give
    // the tabbed layout, bound to the activity and the full list. The single-category flag in the
    // shared settings tells the child which case it is in.
    if (categories.size == 1) {
      childView = inflateView(R.layout.game_classify_view, parent)
      val view = childView.findViewById<View>(R.id.gameInfoClassifyView)
      val gameInfoClassifyView = (if (view is GameInfoClassifyView) view else null)
      gameUISettings.setSingleCategory(true)
      gameInfoClassifyView?.gameUISettingInfo = gameUISettings
      gameInfoClassifyView?.setTab(categories.first())
    } else {
      childView = inflateView(R.layout.game_classify_tabs_view, parent)
      val view = childView.findViewById<View>(R.id.gameTabsClassifyView)
      val gameTabsClassifyView = (if (view is GameTabsClassifyView) view else null)
      gameUISettings.setSingleCategory(false)
      gameTabsClassifyView?.gameUISettingInfo = gameUISettings
      gameTabsClassifyView?.bind(activity, categories)
    }

    if (gameUISettings.getBackgroundResId() != -1) {
      childView.setBackgroundResource(gameUISettings.getBackgroundResId())
    }

    // Padding set on the placeholder carries over to the real content.
    childView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    replaceSelfIn(childView, parent)
    classifyView = WeakReference(childView)
    // Ad setup starts only after the list is in place.
    LoadingInteractionAdManager.getInstance().initAd()
  }

  private fun inflateView(layoutId: Int, container: ViewGroup): View {
    val inflater = layoutInflater ?: LayoutInflater.from(gameContent)
    // attachToRoot is false, so the parent only decides the type of layout params; replaceSelfIn
    // does the actual attaching.
    return inflater.inflate(layoutId, container, false)
  }
}
