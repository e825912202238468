/*
 * Acts as the single entry point of the game SDK. init checks the caller's CmGameAppInfo, copies
 * its id, host and extras into AppContextHolder, starts SdkBootstrap and GameStatReporter, and
 * then sets the initialized flag. Data calls such as getGameList and getCategories check that flag
 * and return null before init. After init they read GameCacheManager first and fall back to
 * GameDataSource, saving what they load in the cache. startGame and startGameById open
 * H5GameActivity through the context kept by AppContextHolder, and the listener setters only pass
 * their argument on to AppContextHolder.
 */
package com.cmcm.cmgame

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.text.TextUtils
import android.util.Log
import com.cmcm.cmgame.activity.H5GameActivity
import com.cmcm.cmgame.account.GameSessionStats
import com.cmcm.cmgame.report.GameStatReporter
import com.cmcm.cmgame.util.AppContextHolder
import com.cmcm.cmgame.util.ContextInitListener
import com.cmcm.cmgame.util.ListenerRegistry
import com.cmcm.cmgame.util.TextFormatUtil
import com.cmcm.cmgame.view.TopViewConfig
import gamecache.GameCacheManager
import gamedata.CmGameAppInfo
import gamedata.GameDataSource
import gamedata.GameInfo
import gamedata.GameListItem
import gamedata.GameTab

object CmGameSdk {
  /**
   * Kept here only to be handed back through gameViewCallback; nothing else in this object reads
   * it.
   */
  private var topViewConfig: TopViewConfig? = null
  /**
   * Starts as a CmGameAppInfo with a DefaultAppConfig, so gameAppInfo never returns null before
   * init; init or setAppInfo replace it.
   */
  private var appInfo: CmGameAppInfo = createDefaultAppInfo()
  /**
   * Set at the end of init; initAccount, getGameList, getCategories and getCategoryItems log and
   * give up while it is false.
   */
  private var initialized = false
  private var loggingEnabled = false

  /**
   * Context whose getApplicationContext returns the given Application, while every other call goes
   * to the wrapped context.
   */
  class AppContextWrapper(private val application: Application, context: Context) : ContextWrapper(
      context) {
    override fun getApplicationContext(): Context = application
  }

  val gameAppInfo: CmGameAppInfo
    get() = appInfo

  /**
   * Only replaces the value returned by gameAppInfo; AppContextHolder keeps the values it copied
   * from the object passed to init.
   */
  fun setAppInfo(appInfo: CmGameAppInfo) {
    this.appInfo = appInfo
  }

  fun isLoggingEnabled(): Boolean {
    return loggingEnabled
  }

  fun setLoggingEnabled(enabled: Boolean) {
    loggingEnabled = enabled
  }

  fun setTopViewConfig(topViewConfig: TopViewConfig?) {
    this.topViewConfig = topViewConfig
  }

  val gameViewCallback: TopViewConfig?
    get() = topViewConfig

  private fun createDefaultAppInfo(): CmGameAppInfo {
    var info = CmGameAppInfo()
    info.setAppConfig(CmGameAppInfo.DefaultAppConfig())
    return info
  }

  /**
   * init the cm game sdk
   */
  fun init(app: Application, appInfo: CmGameAppInfo, imageLoader: ImageLoader,
      isDebug: Boolean) {
    // Both app id and game host are required. An empty or null value stops init with
    // IllegalArgumentException before any global state changes.
    if (TextUtils.isEmpty(appInfo.getAppId())) {
      throw IllegalArgumentException("you must supply app_id")
    }
    if (TextUtils.isEmpty(appInfo.getGameHost())) {
      throw IllegalArgumentException("you must supply base url")
    }
    Log.i("gamesdk_start", "initCmGameSdk")
    // Here the Application is both the wrapped base and the application context, so code calling
    // getApplicationContext on the held context gets the Application itself.
    val contextWrapper = AppContextWrapper(app, app)
    // The cleaned id is written back into appInfo before it is copied into AppContextHolder, so
    // both hold the same string.
    appInfo.setAppId(TextFormatUtil.clearTail(appInfo.getAppId(), charArrayOf()))
    AppContextHolder.setAppId(appInfo.getAppId())
    appInfo.setGameHost(TextFormatUtil.clearTail(appInfo.getGameHost(), charArrayOf()))

    AppContextHolder.setGameHost(appInfo.getGameHost())
    AppContextHolder.setContext(contextWrapper)
    AppContextHolder.setDebug(isDebug)
    AppContextHolder.setExtraInfo(appInfo.getExtraInfo())

    AppContextHolder.setApplication(app)
    AppContextHolder.setImageLoader(imageLoader)

    ListenerRegistry.register(ContextInitListener(contextWrapper))

    // appInfo is stored only after the holder and bootstrap calls, and initialized is set last, so
    // the flag means every step above returned without throwing.
    SdkBootstrap.init(app)
    this.appInfo = appInfo
    GameStatReporter.init(appInfo.getAppId(), appInfo.getStatConfig())
    GameStatReporter.initCommon(appInfo.getAppId(), appInfo.getStatConfig())
    GameStatReporter.initExtra(appInfo.getAppId(), appInfo.getStatConfig())
    GameStatReporter.initStatic(appInfo.getAppId(), appInfo.getStatConfig())
    initialized = true
  }

  /**
   * Needs init first; otherwise it logs and returns without touching GameSessionStats. The account
   * is set up before the sync call.
   */
  fun initAccount() {
    if (!initialized) {
      Log.e("gamesdk_start", "please call[init Account] after init")
      return
    }
    GameSessionStats.initAccount()
    GameSessionStats.syncAccount()
  }

  fun setAppCallback(appCallBack: ValuePairListener) {
    AppContextHolder.setAppCallback(appCallBack)
  }

  fun clearAppCallback() {
    AppContextHolder.setAppCallback(null)
  }

  fun setGameStateListener(gameStateListener: GamePlayTimeCallback?) {
    AppContextHolder.setGameStateListener(gameStateListener)
  }

  fun clearGameStateListener() {
    AppContextHolder.setGameStateListener(null)
  }

  fun setGameLifecycleListener(gameLifecycleListener: GameLifecycleListener?) {
    AppContextHolder.setGameLifecycleListener(gameLifecycleListener)
  }

  fun clearGameLifecycleListener() {
    AppContextHolder.setGameLifecycleListener(null)
  }

  /**
   * 获取所有游戏信息
   */
  fun getGameList(): List<GameInfo>? {
    if (!initialized) {
      Log.e("gamesdk_start", "please call[get gamelist] after init")
      return null
    }
    // Cache first: a cached list whose games are not null is returned as is. Otherwise the list is
    // loaded from GameDataSource, stored in GameCacheManager and read back from the cache, so the
    // result is whatever the cache keeps, possibly null.
    var gameList = GameCacheManager.getGameList()
    if (gameList != null) {
      var list = gameList.getGames()
      if (list != null) {
        return list
      }
    }
    val list = GameDataSource.loadGameList()
    GameCacheManager.setGameList(list)
    gameList = GameCacheManager.getGameList()
    return gameList?.getGames()
  }

  /**
   * Searches getGameList one game at a time by id. It may load the list when the cache is empty,
   * and it returns null before init or when no game matches.
   */
  private fun findGameInfo(gameId: String): GameInfo? {
    var games = getGameList()
    if (games != null) {
      for (game in games) {
        if (TextUtils.equals(gameId, game.getGameId())) {
          return game
        }
      }
    }
    return null
  }

  /**
   * 获取所有游戏分类信息
   */
  fun getCategories(): List<GameTab>? {
    if (!initialized) {
      Log.e("gamesdk_start", "please call[get categories] after init")
      return null
    }
    // Same cache-then-load pattern as getGameList, applied to the category tabs.
    var readCategory = GameCacheManager.getCategory()
    if (readCategory != null) {
      var tabs = readCategory.getTabs()
      if (tabs != null) {
        return tabs
      }
    }
    val category = GameDataSource.loadCategory()
    GameCacheManager.setCategory(category)
    readCategory = GameCacheManager.getCategory()
    return readCategory?.getTabs()
  }

  fun getCategoryItems(): List<GameListItem.GameListEntry>? {
    if (!initialized) {
      Log.e("gamesdk_start", "please call[get categories] after init")
      return null
    }
    // Unlike the two getters above, nothing is loaded here; the result is whatever the cache
    // holds.
    return GameCacheManager.getGameListEntries()
  }

  /**
   * 从本地内存取游戏信息
   */
  fun hasGame(gameId: String): Boolean {
    return findGameInfo(gameId) != null
  }

  fun startGame(gameInfo: GameInfo) {
    // Checks the values init put into AppContextHolder rather than the initialized flag; if either
    // is missing it throws IllegalStateException.
    if (AppContextHolder.getAppId() == null || AppContextHolder.getContext() == null) {
      throw IllegalStateException("initCmGameSdk failed, check")
    }
    GameSessionStats.onGameStart()
    H5GameActivity.showGame(AppContextHolder.getContext(), gameInfo)
  }

  fun startGameById(gameId: String) {
    // An unknown id, or a call before init (findGameInfo then sees no list), throws instead of
    // returning quietly.
    val gameInfo = findGameInfo(gameId)
        ?: throw IllegalStateException("game[$gameId] not found")
    startGame(gameInfo)
  }

  /**
   * release cmgame sdk
   */
  @JvmStatic
  fun release(){
  }

  fun getVersion() = "1.1.3_20190722181527_demo"
}// forbidden new
