/*
 * Runs one H5 game inside a WebView-backed game view and wraps it with a loading screen, an
 * error/refresh panel, an optional external top view, a quit-recommendation dialog and several ad
 * placements. Static entry points pack the game's metadata into Intent extras; initFromIntent
 * reads them back and picks which ad helpers to build from GameConfig ids, and initViews builds
 * the view and starts loading the URL. While the page loads, a progress animation runs. The game
 * is revealed only when the animation has reached 100 and setLoadReady(true) has been called; that
 * call also starts loading the reward video. Lifecycle callbacks pause and resume the view and
 * call JavaScript hooks in the page, and onDestroy releases the view, the page watcher and every
 * ad helper.
 */
package com.cmcm.cmgame.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.GamePlayTimeCallback;
import com.cmcm.cmgame.PlayStatistics;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.ad.tt.RewardAdManager;
import com.cmcm.cmgame.util.ActivityTracker;
import com.cmcm.cmgame.util.AppContextHolder;
import com.cmcm.cmgame.util.GameListHelper;
import com.cmcm.cmgame.util.PrefsStore;
import com.cmcm.cmgame.util.AdConfig;
import com.cmcm.cmgame.util.CmLogger;
import com.cmcm.cmgame.util.GameRecommender;
import com.cmcm.cmgame.util.GameView;
import com.cmcm.cmgame.util.PageWatcher;
import com.cmcm.cmgame.util.RandomUtils;
import com.cmcm.cmgame.util.WebViewGameView;
import com.cmcm.cmgame.misc.view.RefreshNotifyView;
import com.cmcm.cmgame.view.GameMoveView;
import com.cmcm.cmgame.view.TopViewConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import gamecache.GameCacheManager;

import imageloader.ImageLoader;

import recommend.RecommendDialog;

import stat.EventReporter;
import stat.StatsReporter;

import config.GameConfig;
import gamedata.GameListItem;
import gamedata.GameInfo;

/**
 * Most UI, loading, retry and exit fields are declared further down the class, grouped under the
 * banner comments near the end, not beside the game metadata fields here.
 */
public class H5GameActivity extends BaseGameActivity {
    /**
     * Static, so it is shared by every instance in the process. It is set to true the first time
     * any instance runs initViews and is never reset afterwards.
     */
    static boolean webViewInitialized = false;
    /**
     * Passed to the image loader, GameListHelper and GameRecommender wherever a Context is needed.
     */
    protected Context context = this;
    /**
     * Set from outside through setPageReady. tryShowGame branches on it to decide whether the game
     * view becomes VISIBLE or INVISIBLE.
     */
    private boolean pageReady = false;
    // 加载页是否显示了原生广告
    private boolean hasNativeAd = false;
    // 游戏链接
    private String gameUrl;
    // 游戏名称
    private String gameName;
    // 游戏icon
    private String gameIcon;
    // 游戏加载图
    private String loadingImageUrl;
    // 游戏标语
    private String slogan;
    // 游戏ID
    private String gameId;
    //服务端游戏ID
    private int gameIdServer;
    // 游戏版本
    private String gameVersion;
    //游戏视图
    private GameView gameView;

    /**
     * Percentage that steers the interaction ads. A value of 100 or more favours the
     * secondary/image ad, 0 or less favours the interstitial, and any value in between uses a
     * random draw in tryShowRewardAd.
     */
    private int interactionAdProbability;
    /**
     * Read from the intent with default 2, the same default showGameInfo uses. It is passed to
     * AdConfig.shouldShowInteractionAd together with dailyDelay.
     */
    private int firstInteractionDelay;
    /**
     * Read from the intent with default 1, the same default showGameInfo uses.
     */
    private int dailyDelay;
    //激励视频广告
    private String rewardVideoAdId;

    /**
     * Secondary ad id from GameConfig. A SecondaryAdHelper is built only when this is non-empty
     * and primaryAdData is empty.
     */
    private String interactionAdData;
    /**
     * Starts as "" and is overwritten in initFromIntent. When it is non-empty, a GameBannerAd is
     * created and takes precedence over the secondary helper.
     */
    private String primaryAdData = "";
    //游戏类型
    private String gameType;

    /**
     * Only showBannerAd reads this, and only when it is non-null.
     */
    private TTBannerAd bannerAd;
    /**
     * Holds one loaded reward video. It is cleared as soon as the video is shown, so each loaded
     * ad is played at most once.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Built lazily on the first loadRewardAd call and then reused, so it always carries the reward
     * id that was current at that first call.
     */
    private AdSlot rewardAdSlot;
    private com.cmcm.cmgame.ad.tt.ExpressBannerAd primaryAd;
    private com.cmcm.cmgame.ad.tt.ExpressInteractionAd interactionAd;
    private com.cmcm.cmgame.ad.tt.NativeInterstitialAd imageAdView;
    private com.cmcm.cmgame.ad.tt.FullScreenAdLoader interstitialAd;
    /**
     * Carried through the intent, replaced in onNewIntent and exposed through isHaveSetState.
     */
    private boolean haveSetState;
    /**
     * At most one of primaryAd and secondaryAd is non-null, because initFromIntent builds them in
     * an if/else-if.
     */
    private SecondaryAdHelper secondaryAd;
    /**
     * Created in createAdNative2, created again lazily in loadRewardAd if it is still null, and
     * set to null in onDestroy.
     */
    private TTAdNative adNative;
    /**
     * Created in initFromIntent and stopped in onDestroy. Its state-change callback drives
     * checkRewardVideoPlay.
     */
    private PageWatcher pageWatcher;

    // banner 展示是否已上报
    private boolean bannerShown = false;
    /**
     * Hidden in initViews when no external top view is supplied. Otherwise tryShowGame tells it to
     * show once the game is revealed.
     */
    private GameMoveView gameMoveView;

    // 游戏页面是否加载完成
    private boolean loadReady = false;

    /**
     * 启动游戏页面
     */
    public static void launch(Context context, String url, String gameName, String slogan, String icon, String loadingImageUrl, String gameId, int gameIdServer, String gameVersion, int interactionAdProbability, int firstInteractionDelay, int dailyDelay, String rewardVideoId, String gameType, boolean haveSetState) {
        // Thin public wrapper with the same parameters; the Intent is built in startGameActivity.
        startGameActivity(context, url, gameName, slogan, icon, loadingImageUrl, gameId, gameIdServer, gameVersion, interactionAdProbability, firstInteractionDelay, dailyDelay, rewardVideoId, gameType, haveSetState);
    }

    /**
     * 显示游戏
     */
    public static void showGame(Context context, GameInfo gameInfo) {
        // A null context is logged and ignored; nothing is launched.
        if (context == null) {
            Log.e("gamesdk_h5gamepage", "show context is null");
            return;
        }
        // The game must carry an H5 block with a non-empty URL; otherwise nothing is launched.
        if (gameInfo == null || gameInfo.getH5GameInfo() == null || TextUtils.isEmpty(gameInfo.getH5GameInfo().getUrl())) {
            Log.e("gamesdk_h5gamepage", "show gameInfo is null");
            return;
        }
        // Hands the start off to RewardAdManager instead of building the Intent here.
        RewardAdManager.startGame(context, gameInfo);
    }

    public static void showGameInfo(Context context, GameInfo gameInfo) {
        // Uses the new-version string when the game is flagged as new, otherwise the regular
        // version.
        String gameVersion = gameInfo.isNewVersion() ? gameInfo.getH5GameInfo().getNewVersion() : gameInfo.getH5GameInfo().getVersion();
        //读取游戏独立配置
        int interactionAdProbability = AdConfig.getGameInt(gameInfo.getGameId(), "interaction_ad_probability", 0);
        int firstInteractionDelay = AdConfig.getGameInt(gameInfo.getGameId(), "firstinteractiondelay", 2);
        int dailyDelay = AdConfig.getGameInt(gameInfo.getGameId(), "dailydelay", 1);
        Log.i("gamesdk_h5gamepage", "showGameWithGameInfo gameId: " + gameInfo.getGameId() + " interactionAdProbability: "
                + interactionAdProbability + " firstInteractionDelay: " + firstInteractionDelay + " dailyDelay: " + dailyDelay);
        // haveSetState is a boxed Boolean, so a null value is passed as false.
        startGameActivity(context, gameInfo.getH5GameInfo().getUrl(), gameInfo.getName(),
                gameInfo.getSlogan(), gameInfo.getIconUrl(), gameInfo.getH5GameInfo().getLoadingImageUrl(),
                gameInfo.getGameId(), gameInfo.getGameIdServer(), gameVersion, interactionAdProbability, firstInteractionDelay, dailyDelay,
                gameInfo.getH5GameInfo().getRewardVideoId(), gameInfo.getGameType(), gameInfo.getHaveSetState() != null && gameInfo.getHaveSetState());

    }

    /**
     * The start callback fires before the Intent is built, so it fires even if startActivity later
     * throws.
     */
    private static void startGameActivity(Context context, String url, String gameName, String slogan, String icon, String loadingImageUrl, String gameId, int gameIdServer, String gameVersion, int interactionAdProbability, int firstInteractionDelay, int dailyDelay, String rewardVideoId, String gameType, boolean haveSetState) {
        if (AppContextHolder.getGameStartCallback() != null) {
            AppContextHolder.getGameStartCallback().onGameStart(gameName, gameId);
        }
        try {
            Intent launchIntent = new Intent(context, H5GameActivity.class);
            launchIntent.putExtra("ext_url", url);

            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context, such as the application context.
            if (!(context instanceof Activity)) {
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // These extra keys must match the ones read in initFromIntent and onNewIntent; a
            // renamed key would silently fall back to null or the default.
            launchIntent.putExtra("ext_icon", icon);
            launchIntent.putExtra("ext_slogan", slogan);
            launchIntent.putExtra("ext_game_loading_img", loadingImageUrl);
            launchIntent.putExtra("ext_name", gameName);
            launchIntent.putExtra("ext_game_id", gameId);
            launchIntent.putExtra("ext_game_id_server", gameIdServer);
            launchIntent.putExtra("ext_h5_game_version", gameVersion);
            launchIntent.putExtra("interaction_ad_probability", interactionAdProbability);
            launchIntent.putExtra("firstinteractiondelay", firstInteractionDelay);
            launchIntent.putExtra("dailydelay", dailyDelay);
            launchIntent.putExtra("rewardvideoid", rewardVideoId);
            launchIntent.putExtra("gametype", gameType);
            launchIntent.putExtra("haveSetState", haveSetState);
            context.startActivity(launchIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_activity_h5_game_layout;
    }

    @Override
    public void initFromIntent() {
        // The base class initialises first; this override then fills the game fields from the
        // intent.
        super.initFromIntent();
        Intent intent = getIntent();

        // With no intent there is nothing to play, so the activity finishes at the else branch.
        if (intent != null) {
            gameUrl = intent.getStringExtra("ext_url");
            gameName = intent.getStringExtra("ext_name");
            gameIcon = intent.getStringExtra("ext_icon");
            loadingImageUrl = intent.getStringExtra("ext_game_loading_img");
            slogan = intent.getStringExtra("ext_slogan");
            gameId = intent.getStringExtra("ext_game_id");
            gameIdServer = intent.getIntExtra("ext_game_id_server", 0);
            gameVersion = intent.getStringExtra("ext_h5_game_version");
            interactionAdProbability = intent.getIntExtra("interaction_ad_probability", 0);
            firstInteractionDelay = intent.getIntExtra("firstinteractiondelay", 2);
            dailyDelay = intent.getIntExtra("dailydelay", 1);
            haveSetState = intent.getBooleanExtra("haveSetState", false);
            interactionAdData = GameConfig.getSecondaryAdId();
            primaryAdData = GameConfig.getPrimaryAdId();
            // The primary ad wins when it is configured. For example, if both ids are non-empty,
            // only GameBannerAd is created and secondaryAd stays null.
            if (!TextUtils.isEmpty(primaryAdData)) {
                primaryAd = new com.cmcm.cmgame.ad.tt.ExpressBannerAd(this);
            } else if (!TextUtils.isEmpty(interactionAdData)) {
                secondaryAd = new SecondaryAdHelper(this);
            }
            // The interaction ad helper is independent of the banner choice above. When it exists,
            // loadSecondaryAd and showSecondaryAd use it instead of the image ad.
            if (!TextUtils.isEmpty(GameConfig.getInteractionAdId())) {
                interactionAd = new com.cmcm.cmgame.ad.tt.ExpressInteractionAd(this);
            }
            // Must run after gameId is assigned above, because the category lookup matches on
            // gameId.
            loadRecommendedGames();
            // Normalises a missing version to "" so getGameVersion never returns null for a
            // launched game.
            if (gameVersion == null) {
                gameVersion = "";
            }
            // A reward id passed with this game takes precedence. A null or empty one falls back
            // to the global id from GameConfig.
            String adId = intent.getStringExtra("rewardvideoid");
            if (adId == null || adId.isEmpty()) {
                rewardVideoAdId = GameConfig.getRewardVideoAdId();
            } else {
                rewardVideoAdId = adId;
            }
            gameType = intent.getStringExtra("gametype");
            // Relies on gameId already being set, because the preference key is built from it.
            saveStartupTime();

            PlayStatistics.startPlay(gameType, gameId);

            new StatsReporter().report(gameName, gameType, 3, (short) 0, (short) 0);

            // Keeps tryShowGame from revealing the game until the page side calls
            // setLoadReady(true).
            loadReady = false;

            // Created here, before initViews, because showInteractionAd and hideAd post their work
            // to it. The default constructor binds it to the calling thread's looper.
            handler = new ActivityHandler(this);
            handleTaskIntent(intent);
            // Creates the native ad loader early so loadRewardAd usually finds it ready.
            createAdNative2();
            startPageWatcher();
            // The SDK may supply a top view. Its touch listener is fetched once here and is called
            // from the game view's touch handler.
            externalTopView = CmGameSdk.INSTANCE.getGameViewCallback();
            if (null != externalTopView) {
                topViewTouchHandler = externalTopView.getTouchListener();
            }
        } else {
            finish();
        }
    }

    /**
     * 监听页面状态监听
     */
    private void startPageWatcher() {
        // Each call creates a fresh watcher; a second call would replace the reference without
        // stopping the first watcher.
        pageWatcher = new PageWatcher(this);
        pageWatcher.setCallback(new PageWatcher.PageWatcherCallback() {
            @Override
            public void onStateChanged() {
                // Every page state change re-checks whether a reward video was just played.
                checkRewardVideoPlay();
            }
        });
        pageWatcher.start();
    }

    /**
     * 取消状态监听
     */
    private void stopPageWatcher() {
        // Stops the watcher and clears the reference, so calling this again does nothing.
        if (null != pageWatcher) {
            pageWatcher.stop();
            pageWatcher = null;
        }
    }

    private void saveStartupTime() {
        // Stores epoch milliseconds under a per-game key; for example, game id "abc" is stored
        // under "startup_time_game_abc". Nothing is saved for an empty id.
        if (!TextUtils.isEmpty(getGameId())) {
            PrefsStore.putLong("startup_time_game_" + getGameId(), System.currentTimeMillis());
        }
    }

    /**
     * Called from initFromIntent and onNewIntent with the launching intent; it only reads the
     * task_from extra.
     */
    private void handleTaskIntent(Intent intent) {
        String taskFrom = intent.getStringExtra("task_from");
        if (!TextUtils.isEmpty(taskFrom)) {
        }
    }

    @Override
    public void initViews() {
        //初始化游戏view
        webViewContainer = (FrameLayout) findViewById(R.ResourceIds.web_view_container);
        // The WebView is created in code rather than inflated, and fills the container in both
        // directions.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        Log.d("gamesdk_h5gamepage", "using normal webview");

        WebView webView = new WebView(this);
        webView.setLayoutParams(layoutParams);
        // All later game calls (load, reload, JavaScript, pause, resume, destroy) go through this
        // wrapper, not the raw WebView.
        gameView = new WebViewGameView(webView);
        webViewContainer.addView(webView);
        if (!webViewInitialized) {
            webViewInitialized = true;
        }
        // Binds the refresh and close buttons. onNewIntent calls this again to rebind them.
        initButtons();

        // The banner area starts hidden and is given to whichever banner helper exists.
        // showBannerAd and the helpers make it visible later.
        bannerContainer = (RelativeLayout) findViewById(R.ResourceIds.banner_container);
        bannerContainer.setVisibility(View.GONE);
        if (primaryAd != null) {
            primaryAd.setContainer(bannerContainer);
        } else if (secondaryAd != null) {
            secondaryAd.setContainer(bannerContainer);
        }

        //loading
        loadingLayout = (LinearLayout) findViewById(R.ResourceIds.idLoadding);
        loadingImage = (ImageView) findViewById(R.ResourceIds.ivGameLoading);
        coverLayer = findViewById(R.ResourceIds.coverLayer);
        loadingProgressBar = (ProgressBar) findViewById(R.ResourceIds.loading_progressbar);
        progressText = (TextView) findViewById(R.ResourceIds.txProcess);
        loadingNativeContainer = (FrameLayout) findViewById(R.ResourceIds.loading_native_container);
        loadingNativeContainer.setVisibility(View.GONE);
        // Must run before the reloadGame call below, because showLoading reads hasNativeAd to
        // choose the loading layout's top padding.
        hasNativeAd = LoadingInteractionAdManager.getInstance().show(this, loadingNativeContainer, gameName, gameId);
        //刷新layout
        refreshNotifyLayout = (LinearLayout) findViewById(R.ResourceIds.refresh_notify_layout);
        refreshNotifyView = (RefreshNotifyView) findViewById(R.ResourceIds.refresh_notify_view);
        refreshNotifyView.setRefreshText(R.string.cmgame_sdk_net_error_text);
        refreshNotifyView.setRefreshImage(R.drawable.cmgame_sdk_net_error_icon);
        refreshNotifyView.setRefreshBtnVisible(true);

        // Tapping retry on the network-error panel goes through retryWhenNoWebView.
        refreshNotifyView.setOnRefreshClick(new RefreshNotifyView.OnRefreshClickListener() {
            @Override
            public void onRefreshClick() {
                retryWhenNoWebView();
            }
        });

        //游戏响应
        if (gameView != null && gameView.getView() != null) {
            // Returning false leaves the event unconsumed, so the WebView still handles it. The
            // listener only forwards the event to play statistics and the external top view.
            gameView.getView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    PlayStatistics.onMotionEvent(event);
                    if (topViewTouchHandler != null) {
                        topViewTouchHandler.onTouchUp(event);
                    }
                    return false;
                }
            });
        }

        gameNameText = (TextView) findViewById(R.ResourceIds.text_game_name);

        // Without a name, the text keeps whatever the layout defines.
        if (!TextUtils.isEmpty(gameName)) {
            gameNameText.setText(gameName);
        }

        if (!TextUtils.isEmpty(loadingImageUrl)) {
            ImageLoader.load(context, loadingImageUrl, loadingImage);
        }

        // Called after the WebView is in the container and the loading views exist, and before the
        // first URL load below.
        gameView.attachActivity(this);

        //WebView cookie
        CookieManager.getInstance().setAcceptCookie(true);
        //游戏加载
        reloadGame(false);
        // Requests the game list early; checkRecommendedGames later reads the result through
        // GameListHelper.getGameList.
        GameListHelper.requestGameList(this);
        //游戏头部View
        gameMoveView = (GameMoveView) findViewById(R.ResourceIds.top_view);
        CmLogger.log("cmgame_move", "游戏界面开始展示，准备展示View");
        // The top view is bound only when the SDK supplied one; otherwise it stays hidden for the
        // whole session.
        if (externalTopView != null) {
            CmLogger.log("cmgame_move", "外部View不为空");
            gameMoveView.setCmGameTopView(externalTopView);
        } else {
            CmLogger.log("cmgame_move", "外部View没有设置");
            gameMoveView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent skips all field updates and goes straight to the retry at the end.
        if (intent != null) {
            String newUrl = intent.getStringExtra("ext_url");
            handleTaskIntent(intent);
            handleNewIntentExtras(intent);

            // An intent with no URL, or with the URL already playing, returns early and skips the
            // retry. For example, relaunching the same game just brings the existing page to the
            // front.
            if (newUrl == null || newUrl.equals(gameUrl)) {
                return;
            }
            // Only the fields below are replaced for a new game. Ad settings, reward id, slogan,
            // loading image and gameType keep the values from the first launch.
            gameUrl = newUrl;
            gameIcon = intent.getStringExtra("ext_icon");
            gameName = intent.getStringExtra("ext_name");
            gameId = intent.getStringExtra("ext_game_id");
            gameIdServer = intent.getIntExtra("ext_game_id_server", 0);
            gameVersion = intent.getStringExtra("ext_h5_game_version");
            haveSetState = intent.getBooleanExtra("haveSetState", false);
            if (gameVersion == null) {
                gameVersion = "";
            }
            saveStartupTime();
            // Rebinds the buttons. Setting the listeners again replaces the previous ones.
            initButtons();
            if (!TextUtils.isEmpty(gameName)) {
                gameNameText.setText(gameName);
            }
            // Hides any banner left from the previous game.
            if (bannerContainer != null) {
                bannerContainer.setVisibility(View.GONE);
            }
            PlayStatistics.startPlay(gameType, gameId);
        }
        // retryWhenNoWebView reloads gameUrl in the existing game view.
        retryWhenNoWebView();
    }

    private void handleNewIntentExtras(Intent intent) {

    }

    /**
     * 初始化游戏按钮
     */
    private void initButtons() {
        // The views are looked up again on every call, so this is correct whichever game the
        // activity currently shows.
        refreshButton = findViewById(R.ResourceIds.refresh_button);
        closeButton = findViewById(R.ResourceIds.close_button_new);

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh uses the no-ad loading padding (isRefresh is true), reloads the current
                // page through the wrapper and hides the banner.
                showLoading(true, true);
                gameView.reload();
                if (bannerContainer != null) {
                    bannerContainer.setVisibility(View.GONE);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statistics are flushed before the dialog opens, because choosing a game in the
                // dialog finishes this activity.
                PlayStatistics.reportNow();
                showRecommendDialog();
            }
        });

        refreshButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        findViewById(R.ResourceIds.button_layout).setVisibility(View.VISIBLE);

    }

    /**
     * 推荐游戏
     */
    private void showRecommendDialog() {
        // The dialog appears only when quit-recommendation is enabled and loadRecommendedGames
        // found at least one cached game; otherwise the game exits at once.
        if (AppContextHolder.isQuitRecommendEnabled() && recommendedGames.size() != 0) {
            new RecommendDialog(this, 2, recommendedGames, gameName, new RecommendDialog.RecommendCallback() {
                @Override
                public void onClose() {
                    exitGame();
                }

                @Override
                public void onGameSelected(String gameId) {
                    // Exits first, then asks the SDK to start the chosen game, so the new game
                    // starts as a separate launch.
                    exitGame();
                    CmGameSdk.INSTANCE.startGameById(gameId);
                }
            }).show();
        } else {
            // 直接退出游戏
            exitGame();
        }
    }

    /**
     * Reports total play seconds to the host callback, then releases the loading ad manager and
     * finishes.
     */
    private void exitGame() {
        GamePlayTimeCallback gameStateListener = AppContextHolder.getGamePlayTimeCallback();
        if (null != gameStateListener) {
            long currentTime = SystemClock.uptimeMillis();
            // Calls that come within 5000 ms of the previous one are not reported. For example,
            // with lastPlayTime 10000 and now 12000 the difference is 2000, so nothing is
            // reported. lastPlayTime still moves to 12000, and a value of 0 always reports.
            if (lastPlayTime == 0 || currentTime - lastPlayTime > 5000) {
                gameStateListener.onGamePlayTime(gameId,
                        PlayStatistics.getTotalPlaySeconds());
                Log.d("gamesdk_h5gamepage",
                        "play game ：" + gameId + "，playTimeInSeconds : " + PlayStatistics.getTotalPlaySeconds());
            }
            // uptimeMillis does not advance during deep sleep, so the 5-second window is measured
            // in awake time.
            lastPlayTime = currentTime;
        }
        LoadingInteractionAdManager.getInstance().release();
        finish();

    }

    // loading show and hide
    private void showLoading(boolean show, boolean isRefresh) {
        // Resets progress to 0 so the new animation starts from an empty bar.
        if (show) {
            loadProgress = 0;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loadingLayout.getLayoutParams();
            int paddingBottom = 0;
            // A refresh, or a loading screen with no native ad, uses the no-ad spacing dimension;
            // only a first load with a native ad uses the with-ad spacing.
            if (isRefresh || !hasNativeAd) {
                paddingBottom = getResources().getDimensionPixelSize(R.dimen.cmgame_sdk_loading_no_ad_bottom_spacing);
            } else {
                paddingBottom = getResources().getDimensionPixelSize(R.dimen.cmgame_sdk_loading_with_ad_bottom_spacing);
            }
            loadingLayout.setPadding(0, paddingBottom, 0, 0);
            loadingLayout.setLayoutParams(layoutParams);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingImage.setVisibility(View.VISIBLE);
            coverLayer.setVisibility(View.VISIBLE);
            // The full load animation takes 6000 ms with ease-in-out; accelerateLoading can
            // replace it with a faster one.
            startLoadingProgress(6000, false);
        } else {
            loadingLayout.setVisibility(View.GONE);
            loadingImage.setVisibility(View.GONE);
            coverLayer.setVisibility(View.GONE);
            // The animator is cancelled and cleared so no further frames call tryShowGame, and
            // accelerateLoading sees no running animation.
            try {
                if (progressAnimator != null) {
                    progressAnimator.cancel();
                    progressAnimator = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Animates from the current loadProgress, not from 0. That lets accelerateLoading continue
     * from where the slower animation stopped.
     */
    private void startLoadingProgress(int duration, boolean accelerate) {
        progressAnimator = ValueAnimator.ofInt(loadProgress, 100);
        progressAnimator.setDuration(duration);
        if (accelerate) {
            progressAnimator.setInterpolator(new AccelerateInterpolator());
        } else {
            progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // loadProgress is the shared state that tryShowGame checks for 100.
                loadProgress = (Integer) animation.getAnimatedValue();
                loadingProgressBar.setProgress(loadProgress);
                progressText.setText(loadProgress + "%");
                // The reveal check is posted, so it runs after this update callback returns rather
                // than inside it; tryShowGame may cancel this same animator through showLoading.
                progressText.post(new Runnable() {
                    @Override
                    public void run() {
                        tryShowGame();
                    }
                });
            }
        });
        progressAnimator.start();
    }

    /**
     * Acts only while an animation is running. For example, if called at 40%, it cancels the 6000
     * ms animation and starts a 1000 ms accelerating one from 40 to 100.
     */
    public void accelerateLoading() {
        if (progressAnimator != null && progressAnimator.isStarted() && progressAnimator.isRunning()) {
            progressAnimator.cancel();
            startLoadingProgress(1000, true);
        }
    }

    /**
     * Fills recommendedGames with up to 8 ids. Candidates come from the category whose key equals
     * gameId, falling back to the "common" category, and only games found in GameCacheManager are
     * kept.
     */
    private void loadRecommendedGames() {
        if (AppContextHolder.isQuitRecommendEnabled()) {
            List<GameListItem.GameListEntry> items = CmGameSdk.INSTANCE.getCategoryItems();
            List<String> tmpGames = new ArrayList<String>();
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    // Only the first matching category is used; the break stops the search.
                    if (items.get(i).getKey().equals(gameId)) {
                        tmpGames.addAll(items.get(i).getGameIds());
                        break;
                    }
                }
                // 没找到用常用分类的游戏
                if (tmpGames.isEmpty()) {
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).getKey().equals("common")) {
                            tmpGames.addAll(items.get(i).getGameIds());
                            break;
                        }
                    }
                }
                // With more than 8 candidates, ids not yet flagged as played are picked first, and
                // a second pass fills the remaining places.
                if (tmpGames.size() > 8) {
                    for (int i = 0; i < tmpGames.size() && recommendedGames.size() < 8; i++) {
                        // This local gameId shadows the field of the same name inside the loop.
                        String gameId = tmpGames.get(i);
                        String key = "game_played_flag_" + gameId;
                        // 优先取没玩过的
                        if (!PrefsStore.getBoolean(key, false)) {
                            if (GameCacheManager.instance.findGameInfo(gameId) != null) {
                                recommendedGames.add(tmpGames.get(i));
                            }
                        }
                    }
                    // Fills the remaining places in list order, skipping ids already chosen. For
                    // example, with 12 candidates of which 5 are unplayed and cached, the first
                    // pass adds those 5 and this pass adds the first 3 other cached ids.
                    for (int i = 0; recommendedGames.size() < 8 && i < tmpGames.size(); i++) {
                        if (GameCacheManager.instance.findGameInfo(tmpGames.get(i)) != null
                                && !recommendedGames.contains(tmpGames.get(i))) {
                            recommendedGames.add(tmpGames.get(i));
                        }
                    }
                } else {
                    // With 8 or fewer candidates, every cached one is kept in list order and the
                    // played flag is ignored.
                    for (int i = 0; i < tmpGames.size(); i++) {
                        if (GameCacheManager.instance.findGameInfo(tmpGames
                                .get(i)) != null) {
                            recommendedGames.add(tmpGames.get(i));
                        }
                    }
                }
            }
        }
    }

    /**
     * Reveals the game only when the activity is not finishing, the progress animation has reached
     * 100 and setLoadReady(true) has been called. The return value tells callers whether the
     * reveal happened.
     */
    public boolean tryShowGame() {
        if (!isFinishing() && (loadProgress >= 100) && loadReady) {
            showLoading(false, false);
            // When pageReady is true the game view is set INVISIBLE and the top view is not shown;
            // otherwise the view becomes VISIBLE and the top view is asked to show.
            if (isPageReady()) {
                if (gameView != null) {
                    gameView.setVisibility(View.INVISIBLE);
                }
            } else {
                if (gameView != null) {
                    gameView.setVisibility(View.VISIBLE);
                }
                if (gameMoveView != null) {
                    gameMoveView.showWhenReady();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Shows or hides the network-error panel that holds the retry button.
     */
    public void setRefreshVisible(boolean refreshVisible) {
        if (refreshVisible) {
            refreshNotifyLayout.setVisibility(View.VISIBLE);
        } else {
            refreshNotifyLayout.setVisibility(View.GONE);
        }
    }

    private void retryWhenNoWebView() {
        // The retry runs only when a game view exists. It clears the animation and loadReady so
        // the next reveal waits for a fresh load.
        if (gameView != null) {
            try {
                if (progressAnimator != null) {
                    progressAnimator.cancel();
                    progressAnimator = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadReady = false;
            reloadGame(true);
        }
    }

    /**
     * isRefresh only chooses the loading padding in showLoading. Every reload also hides the error
     * panel and loads gameUrl again.
     */
    private void reloadGame(boolean isRefresh) {
        showLoading(true, isRefresh);
        setRefreshVisible(false);
        Log.d("gamesdk_h5gamepage", "reload isReload: " + isRefresh + " mUrl: " + gameUrl);
        gameView.loadUrl(gameUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("gamesdk_h5gamepage", "onResume");
        // resumed gates showInteractionAd and finishIfHidden.
        resumed = true;
        resumeWebView();
        if (TextUtils.isEmpty(lastUrl) || !lastUrl.equals(gameUrl) || !rewardPending) {
            lastUrl = gameUrl;
        }
        // The pending reward flag set by showRewardVideo is cleared on every resume, once the ad
        // screen has been left.
        rewardPending = false;
        // Fullscreen is applied again on every resume so the flag is present whenever the game
        // returns to the foreground.
        enableFullscreen();

        ActivityTracker.track(this);

        // Tells the page it is visible again; it pairs with onActivityHide in onPause.
        evaluateJs("javascript:onActivityShow()", null);
    }

    private void resumeWebView() {
        try {
            // On API 22 and lower, timers are resumed only if pauseWebView paused them before,
            // which the needResumeWebView flag records.
            if (needResumeWebView && isOldSdk() && gameView != null) {
                gameView.resumeTimers();
                needResumeWebView = false;
            }
            if (gameView != null) {
                gameView.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isOldSdk() {
        // True on API level 22 and lower; on those levels the timers are paused and resumed along
        // with the view.
        return Build.VERSION.SDK_INT <= 22;
    }

    private void enableFullscreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private Boolean shouldHideOnPause() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared before the hooks below, so an ad request arriving while paused is dropped by
        // showInteractionAd.
        resumed = false;
        Log.d("gamesdk_h5gamepage", "onPause");

        if (shouldHideOnPause()) {
        }

        // The page is told it is hidden before the view is paused, while the view can still run
        // the script.
        evaluateJs("javascript:onActivityHide()", null);
        pauseWebView();
    }

    private void pauseWebView() {
        try {
            if (gameView != null && isOldSdk()) {
                gameView.pauseTimers();
                // Records that the timers were paused, so the next resumeWebView resumes them
                // exactly once.
                needResumeWebView = true;
            }
            if (gameView != null) {
                gameView.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {

        Log.d("gamesdk_h5gamepage", "onDestroy");
        // Clears resumed and the ad loader first, so code still running during teardown does not
        // start ad work.
        resumed = false;
        adNative = null;
        try {
            // The animator is cancelled before the view is destroyed so no later frame calls
            // tryShowGame on a released view.
            if (progressAnimator != null) {
                progressAnimator.cancel();
                progressAnimator = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        releaseWebView();
        stopPageWatcher();

        if (gameMoveView != null) {
            gameMoveView.destroyView();
        }

        // Drops the SDK-supplied top view and its touch listener so they do not stay referenced
        // from this activity.
        externalTopView = null;
        topViewTouchHandler = null;

        // Each ad helper is destroyed and its reference cleared; a helper that was never created
        // is skipped.
        if (null != interstitialAd) {
            interstitialAd.release();
            interstitialAd = null;
        }

        if (null != primaryAd) {
            primaryAd.release();
            primaryAd = null;
        }

        if (null != interactionAd) {
            interactionAd.release();
            interactionAd = null;
        }

        if (null != secondaryAd) {
            secondaryAd.release();
            secondaryAd = null;
        }

        if (null != imageAdView) {
            imageAdView.release();
            imageAdView = null;
        }

        // The base class is torn down last, after all resources owned by this class are released.
        super.onDestroy();
    }

    private void checkRewardVideoPlay() {
        Log.d("TTReward", "checkRewardVideoPlay");
        // Forwards to RewardAdManager only between showRewardVideo and notifyRewardAdClosed, the
        // window in which shouldShowRewardVideo is true.
        if (shouldShowRewardVideo) {
            RewardAdManager.onRewardVideoPlayed(AppContextHolder.getRewardVideoCallback());
        }
    }


    /**
     * Finishes only while the activity is not resumed; the argument is not read.
     */
    public void finishIfHidden(String target) {
        if (!resumed) {
            finish();
        }
    }

    private void releaseWebView() {
        if (gameView != null) {
            gameView.destroy();
        }
    }

/*******************************************游戏广告*******************************************/

    public void createAdNative2() {
        // If the SDK call throws, adNative stays null and loadRewardAd tries to create it again
        // later.
        try {
            adNative = TTAdSdk.getAdManager().createAdNative(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts loading only; it returns true when an interstitial id is configured, not when an ad
     * is on screen. The helper is created once and reused.
     */
    public boolean loadInterstitialAd() {
        String interstitialAdString = GameConfig.getInterstitialAdId();
        boolean showing = false;
        if (interstitialAdString != null && !interstitialAdString.isEmpty()) {
            if (interstitialAd == null) {
                interstitialAd = new com.cmcm.cmgame.ad.tt.FullScreenAdLoader(this);
            }
            interstitialAd.loadAd(interstitialAdString, gameName, gameId);
            showing = true;
        }
        return showing;
    }

    /**
     * Despite the name, this calls show() on the interstitial helper and returns its result; it
     * returns false when no helper exists.
     */
    public boolean isInterstitialReady() {
        return interstitialAd != null && interstitialAd.showAd();
    }

    public boolean showRewardVideo() {
        reportRewardEvent((byte) 3);
        // With no cached ad, the code reports events, starts a new load and shows a toast. It
        // returns false so the page knows nothing was shown.
        if (rewardVideoAd == null) {
            reportRewardEvent((byte) 4);
            loadRewardAd();
            Toast.makeText(this, "暂无广告", Toast.LENGTH_LONG).show();
            return false;
        } else {
            rewardVideoAd.showRewardVideoAd(this);
            // Marks the reward as pending for onResume and enables checkRewardVideoPlay until the
            // ad closes.
            setRewardPending(true);
            setShouldShowRewardVideo(true);
            // The reference is dropped right after showing so this ad cannot be shown twice, and a
            // replacement load starts at once.
            rewardVideoAd = null;
            loadRewardAd();
            return true;
        }
    }

    public void loadRewardAd() {
        Log.d("gamesdk_h5gamepage", "loadTTRewardAd mRewardVideoADId: " + rewardVideoAdId);
        // With no reward id, nothing is loaded and rewardVideoAd stays null, so showRewardVideo
        // always takes its no-ad branch.
        if (!TextUtils.isEmpty(rewardVideoAdId)) {
            if (rewardAdSlot == null) {
                Log.d("gamesdk_h5gamepage", "loadTTRewardAd init ad slot and mRewardVideoADId: " + rewardVideoAdId);
                rewardAdSlot = new AdSlot.Builder()
                        .setCodeId(rewardVideoAdId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setRewardName("增加玩游戏次数")
                        .setRewardAmount(1)
                        .setUserID("")
                        .setMediaExtra("")
                        .setOrientation(1)
                        .build();
            }
            // Tries to recreate the loader if createAdNative2 failed earlier; if it fails again,
            // the load is skipped silently.
            if (adNative == null) {
                createAdNative2();
            }
            if (adNative != null) {
                adNative.loadRewardVideoAd(rewardAdSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.e("gamesdk_h5gamepage", "loadTTRewardAd onError mTryAdTime: " + adRetryCount + " code: " + code + " message: " + message);
                        // Retries while the counter is below 5, giving at most 6 attempts in
                        // total. On the sixth failure the counter resets to 0 and a final failure
                        // event is reported.
                        if (adRetryCount < 5) {
                            adRetryCount++;
                            loadRewardAd();
                        } else {
                            Log.d("gamesdk_h5gamepage", "rewardVideoAd onError");
                            adRetryCount = 0;
                            reportRewardEvent((byte) 21);
                        }
                    }

                    @Override
                    public void onRewardVideoCached() {
                        Log.d("gamesdk_h5gamepage", "loadTTRewardAd onRewardVideoCached");
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                        // A successful load resets the retry budget for the next failure sequence.
                        adRetryCount = 0;
                        Log.d("gamesdk_h5gamepage", "loadTTRewardAd onRewardVideoAdLoad");
                        rewardVideoAd = ttRewardVideoAd;
                        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                            // Tracks, for each loaded ad, whether completion or reward
                            // verification happened before close.
                            boolean rewarded = false;
                            @Override
                            public void onAdShow() {
                                // Cleared when the ad shows, so only events from this showing
                                // count.
                                rewarded = false;
                                Log.d("gamesdk_h5gamepage", "rewardVideoAd show mRewardVideoADId: " + rewardVideoAdId);
                                reportRewardEvent((byte) 1);
                                AdConfig.reportAdEvent(gameId, 1, 1);
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                Log.d("gamesdk_h5gamepage", "rewardVideoAd onAdVideoBarClick");
                                reportRewardEvent((byte) 2);
                                AdConfig.reportAdEvent(gameId, 1, 2);
                            }

                            @Override
                            public void onAdClose() {
                                Log.d("gamesdk_h5gamepage", "rewardVideoAd onAdClose");
                                reportRewardEvent((byte) 20);
                                AdConfig.reportAdEvent(gameId, 1, 3);
                                // The page is told the ad succeeded on close only when the video
                                // completed or the reward was verified. The unrewarded case is
                                // also recorded by the extra event reported below.
                                notifyRewardAdClosed(rewarded);
                                if (!rewarded) {
                                    reportRewardEvent((byte) 27);
                                }
                            }

                            @Override
                            public void onVideoComplete() {
                                rewarded = true;
                                Log.d("gamesdk_h5gamepage", "loadTTRewardAd onVideoComplete");
                                reportRewardEvent((byte) 22);
                            }

                            @Override
                            public void onVideoError() {
                                Log.d("gamesdk_h5gamepage", "loadTTRewardAd onVideoError");
                                reportRewardEvent((byte) 26);
                                // A playback error is passed to the page through onAdShowFailed.
                                evaluateJs("javascript:onAdShowFailed()", null);
                            }

                            @Override
                            public void onRewardVerify(boolean verify, int amount, String name) {
                                rewarded = true;
                                Log.d("gamesdk_h5gamepage", "loadTTRewardAd onRewardVerify verify: " + verify + " amount: "
                                        + amount + " name: " + name);
                                reportRewardEvent((byte) 23);
                            }

                            @Override
                            public void onSkippedVideo() {
                                Log.d("gamesdk_h5gamepage", "rewardVideoAd has onSkippedVideo");
                                reportRewardEvent((byte) 25);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Clearing shouldShowRewardVideo stops checkRewardVideoPlay from forwarding later page state
     * changes.
     */
    public void notifyRewardAdClosed(boolean video_ready) {
        if (video_ready) {
            evaluateJs("javascript:onAdShowSuccess()", null);
        }
        setShouldShowRewardVideo(false);
    }

    public void reportRewardEvent(byte eventType) {
        // Every reward event shares the same fields and differs only in eventType; the current
        // reward id is included.
        new EventReporter().report(gameName, rewardVideoAdId, "", eventType, "游戏激励视频", gameName, "激励视频", "今日头条");
    }

    public void reportBannerEvent(byte eventType) {
        new EventReporter().report(gameName, "", "", eventType, "H5游戏banner", gameName, "Banner", "今日头条");
    }

    private void showBannerAd() {
        // Reset on every call, so only the first onAdShow after each showBannerAd is reported.
        bannerShown = false;
        if (bannerAd != null) {
            // Replaces any earlier banner view before the new one is added and the area made
            // visible.
            bannerContainer.removeAllViews();
            bannerContainer.addView(bannerAd.getBannerView());
            bannerContainer.setVisibility(View.VISIBLE);
            bannerAd.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int adType) {
                    Log.d("gamesdk_h5gamepage", "showBannerView onAdClicked");
                    reportBannerEvent((byte) 2);
                    AdConfig.reportAdEvent(gameId, 2, 2);
                }

                @Override
                public void onAdShow(View view, int adType) {
                    // Later show callbacks for the same banner are logged but not reported, to
                    // avoid counting one display twice.
                    if (!bannerShown) {
                        bannerShown = true;
                        Log.d("gamesdk_h5gamepage", "showBannerView onAdShow");
                        reportBannerEvent((byte) 1);
                        AdConfig.reportAdEvent(gameId, 2, 1);
                    } else {
                        Log.d("gamesdk_h5gamepage", "showBannerView onAdShow not report owe to reported");
                    }
                }
            });
            bannerAd.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int i, String s) {
                    Log.d("gamesdk_h5gamepage", "showBannerView setShowDislikeIcon onSelected: " + s);
                    //用户选择不喜欢原因后，移除广告展示
                    bannerContainer.removeAllViews();
                    AdConfig.reportAdEvent(gameId, 2, 3);
                }

                @Override
                public void onCancel() {
                    Log.d("gamesdk_h5gamepage", "showBannerView setShowDislikeIcon cancel");
                }
            });
        }
    }

    private void showPrimaryAd() {
        // Loads whichever single banner helper initFromIntent created, each with its own ad id;
        // with neither, it does nothing.
        if (primaryAd != null) {
            primaryAd.loadBannerAd(primaryAdData, gameName, gameId);
        } else if (secondaryAd != null) {
            secondaryAd.loadBannerAd(interactionAdData, gameName, gameId);
        }
    }

    /**
     * Runs the script through the game view wrapper; the callback is not passed on, and nothing
     * happens without a game view.
     */
    public void evaluateJs(@NonNull String uri, @Nullable ValueCallback callback) {
        if (gameView != null) {
            gameView.runJs(uri);
        }
    }

    public boolean isRewardVideoReady() {
        // True between a successful load and the next showRewardVideo.
        return rewardVideoAd != null;
    }

    public boolean isWebViewReady() {
        // Ready means a game view exists and the wrapper reports its page as loaded.
        return gameView != null && gameView.isLoaded();
    }

    public String getGameId() {
        return gameId;
    }

    public void setShouldShowRewardVideo(boolean b) {
        shouldShowRewardVideo = b;
    }

    public void setRewardPending(boolean pending) {
        rewardPending = pending;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public RefreshNotifyView getRefreshNotifyView() {
        return refreshNotifyView;
    }

    //广告展示逻辑相关变量====================================================================================
    private boolean shouldShowRewardVideo = false;
    /**
     * Set when a reward video is shown and cleared on the next onResume.
     */
    private boolean rewardPending = false;
    /**
     * Updated to gameUrl in onResume.
     */
    private String lastUrl = "";
    public boolean isHaveSetState() {
        return haveSetState;
    }

    public String getGameName() {
        return gameName;
    }


    public void setPageReady(boolean pageReady) {
        this.pageReady = pageReady;
    }

    public boolean isPageReady() {
        return pageReady;
    }

    /*******************************************loading 动画与进度*******************************************/
    LinearLayout loadingLayout;
    private View coverLayer;
    private ImageView loadingImage;
    private FrameLayout loadingNativeContainer;
    TextView progressText;
    private ProgressBar loadingProgressBar;
    /**
     * Current animated progress from 0 to 100; 100 is one of the conditions for revealing the
     * game.
     */
    private int loadProgress = 0;

    /**
     * Replaced on each startLoadingProgress, and cleared when loading is hidden, retried or the
     * activity is destroyed.
     */
    ValueAnimator progressAnimator;
    /*******************************************刷新布局*******************************************/
    private LinearLayout refreshNotifyLayout;
    private RefreshNotifyView refreshNotifyView;
    private ActivityHandler handler;
    /**
     * Shared across loadRewardAd calls; counts consecutive load failures and resets on success or
     * after the last retry.
     */
    private int adRetryCount = 0;
    private boolean bannerPending = false;
    private boolean resumed = false;
    private boolean needResumeWebView = false;
    private FrameLayout webViewContainer;
    private RelativeLayout bannerContainer;
    private TextView gameNameText;
    private View refreshButton;
    private View closeButton;

    /*******************************************游戏退出、更多游戏推荐*******************************************/
    private int pendingCount = 0;
    /**
     * Uptime millis of the last exitGame call that had a play-time callback; 0 means no report has
     * been made yet.
     */
    private long lastPlayTime = 0;

    /**
     * Supplied by the SDK in initFromIntent and cleared in onDestroy.
     */
    private TopViewConfig externalTopView;
    private TopViewConfig.TouchListener topViewTouchHandler;

    /**
     * Holds the activity only weakly, so queued messages do not keep a destroyed activity alive.
     * Message 0 relaunches the current game; other codes are ignored.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<H5GameActivity> activityRef;

        public ActivityHandler(H5GameActivity gameActivity) {
            activityRef = new WeakReference<H5GameActivity>(gameActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity has been collected are dropped.
            if (activityRef.get() != null) {
                switch (msg.what) {
                    case 0:
                        launchGame();
                        break;
                    default:
                        break;
                }
            }
        }

        private void launchGame() {
            final H5GameActivity activity = activityRef.get();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Relaunches with the activity's current fields, including the reward id
                    // chosen in initFromIntent.
                    String url = activity.gameUrl;
                    // If the context from AppContextHolder is not an Activity, startGameActivity
                    // adds NEW_TASK to the Intent.
                    launch(AppContextHolder.getContext(), url, activity.gameName, activity.slogan, activity.gameIcon,
                            activity.loadingImageUrl, activity.gameId, activity.gameIdServer, activity.gameVersion, activity.interactionAdProbability,
                            activity.firstInteractionDelay, activity.dailyDelay, activity.rewardVideoAdId, activity.gameType, activity.haveSetState);
                }
            });
        }
    }
    //推荐游戏
    private List<String> recommendedGames = new ArrayList<String>();

    /**
     * Starts a secondary interaction ad load and returns whether one was started. The interaction
     * helper is preferred; otherwise the image ad is used when its id is configured.
     */
    private boolean loadSecondaryAd() {
        boolean adShow;
        if (null != interactionAd) {
            interactionAd.loadInteractionAd(GameConfig.getInteractionAdId(), gameName, gameId);
            adShow = true;
        } else {
            String imageAdString = GameConfig.getImageAdId();
            if (imageAdString != null && !imageAdString.isEmpty()) {
                Log.d("gamesdk_h5gamepage", "loadInteractionAd data: ");
                // The image ad view is created once, inside the image_ad_root container, and
                // reused for later loads.
                if (imageAdView == null) {
                    ViewGroup template_container = (ViewGroup) findViewById(R.ResourceIds.image_ad_root);
                    imageAdView = new com.cmcm.cmgame.ad.tt.NativeInterstitialAd(template_container, this);
                }
                try {
                    imageAdView.setAdInfo(imageAdString, gameName, gameId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adShow = true;
            } else {
                adShow = false;
            }
        }
        return adShow;
    }

    /**
     * With the interaction helper, showing always counts as success. Otherwise the image ad's own
     * show result is returned, or false when it was never created.
     */
    private boolean showSecondaryAd() {
        boolean adShow;
        if (null != interactionAd) {
            interactionAd.show();
            adShow = true;
        } else {
            adShow = imageAdView != null && imageAdView.showAd(this);
        }
        return adShow;
    }

    public void checkRecommendedGames() {
        List<String> gameList = GameListHelper.getGameList(context);
        // With no fetched game list, the page is told the ad succeeded and a reward ad load
        // starts; otherwise the recommender is shown with the list.
        if (gameList == null || gameList.size() == 0) {
            reportRewardEvent((byte) 33);
            evaluateJs("javascript:onAdShowSuccess()", null);
            loadRewardAd();
        } else {
            reportRewardEvent((byte) 31);
            GameRecommender.show(context, gameList);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed. The image ad may handle it first, and only when it
            // does not is the close-button flow (stats flush, then recommendation) run.
            if (imageAdView == null || !imageAdView.hideAd()) {
                PlayStatistics.reportNow();
                showRecommendDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setLoadReady(boolean loadReady) {
        // Marks the page side as loaded. tryShowGame needs this flag, and the first true also
        // starts the reward video load.
        this.loadReady = loadReady;
        if (loadReady) {
            loadRewardAd();
        }
    }

    /**
     * 展示广告
     */
    public void showInteractionAd() {
        // Ignored while paused. The actual show is posted to the activity's handler.
        if (resumed) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Precedence is primary banner, then secondary helper, then the plain banner
                    // followed by a banner load attempt.
                    if (primaryAd != null) {
                        primaryAd.show();
                    } else if (secondaryAd != null) {
                        secondaryAd.showBanner();
                    } else {
                        if (null != bannerAd) {
                            showBannerAd();
                        }
                        showPrimaryAd();
                    }
                }
            });
        }
    }

    /**
     * 隐藏广告
     */
    public void hideAd() {
        // Unlike showInteractionAd, this is not gated on resumed. It hides whichever banner is
        // active, or just hides the banner container.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (primaryAd != null) {
                    primaryAd.hide();
                } else if (secondaryAd != null) {
                    secondaryAd.hideBanner();
                } else {
                    bannerContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    public void showAdData() {
        // Public entry that starts a banner load through showPrimaryAd without showing anything.
        showPrimaryAd();
    }

    boolean isBannerPending() {
        // Only exposes the flag; this class never changes it from false.
        return bannerPending;
    }

    String getGameUrl() {
        return gameUrl;
    }

    public String getGameType() {
        return gameType;
    }

    /**
     * Preloads interaction ads on the UI thread; showing happens in tryShowRewardAd.
     */
    public void tryShowInteractionAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // At 100 or more, the secondary ad is loaded and the interstitial is loaded only
                // if no secondary ad is configured; at 0 or less the order is reversed. For
                // example, a value of 50 loads both.
                if (interactionAdProbability >= 100) {
                    if (!loadSecondaryAd()) {
                        loadInterstitialAd();
                    }
                } else if (interactionAdProbability <= 0) {
                    if (!loadInterstitialAd()) {
                        loadSecondaryAd();
                    }
                } else {
                    loadSecondaryAd();
                    loadInterstitialAd();
                }
            }
        });
    }

    public void tryShowRewardAd () {
        // Nothing happens unless AdConfig's delay rules, fed with firstInteractionDelay and
        // dailyDelay, allow an interaction ad for this game now.
        if (AdConfig.shouldShowInteractionAd(gameId, firstInteractionDelay, dailyDelay)) {
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // At 100 or more, the secondary ad is tried first and the interstitial is
                        // shown if that fails.
                        if (interactionAdProbability >= 100) {
                            if (!showSecondaryAd()) {
                                isInterstitialReady();
                            }
                        } else if (interactionAdProbability <= 0) {
                            if (!isInterstitialReady()) {
                                // When the interstitial does not show, the secondary ad is
                                // tried instead.
                                showSecondaryAd();
                            }
                        } else if (RandomUtils.nextInt(100) <= interactionAdProbability) {
                            if (!showSecondaryAd()) {
                                isInterstitialReady();
                            }
                        } else {
                            if (!isInterstitialReady()) {
                                showSecondaryAd();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // Only failures while posting are caught here; exceptions inside the posted
                // runnable are not.
                e.printStackTrace();
            }
        }
    }
}
