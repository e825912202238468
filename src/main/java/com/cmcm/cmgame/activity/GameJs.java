/*
 * Exposes an inner bridge object whose @JavascriptInterface methods let the game page's script
 * read app, device, session and coin data, and store strings through PrefsStore. Most getters log
 * a tag and return a value taken from the owning H5GameActivity, the platform or a static helper;
 * several return fixed values. setState drives a shared HomeDataLoader: "loading_begin" stamps a
 * start time and "loading_end" reports the elapsed time and records the game id in lastGameId.
 * After that, states for that id are ignored until the activity's game id changes.
 */
package com.cmcm.cmgame.activity;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.cmcm.cmgame.account.GameSessionStats;
import com.cmcm.cmgame.account.GameTokenProvider;
import com.cmcm.cmgame.util.AppVersionHelper;
import com.cmcm.cmgame.util.ExceptionLogger;
import com.cmcm.cmgame.util.Logger;
import com.cmcm.cmgame.util.PrefsStore;

import login.UserAttrsBean;

import stat.GameTimeReporter;

public class GameJs {
  private static String TAG = "gamesdk_JsInterface";

  private H5GameActivity activity;
  /**
   * Shared by every setState call; holds the start time between "loading_begin" and "loading_end".
   */
  private HomeDataLoader playTimeTracker;
  /**
   * Game id whose "loading_end" was last handled; while it equals activity.getGameId(), setState
   * ignores every state.
   */
  private String lastGameId;

  public GameJs(H5GameActivity activity) {
    this.activity = activity;
    playTimeTracker = new HomeDataLoader();
  }

  /**
   * Calls from the page arrive on a WebView bridge thread, not the UI thread; as a non-static
   * inner class it reads the outer activity and lastGameId directly.
   */
  public class GameJsInterface {
    @JavascriptInterface
    public String getAppVersion() {
      Log.d(TAG, "getAppVersion");
      String result = "0";
      // If the version lookup throws, the fallback "0" is returned.
      try {
        result = String.valueOf(AppVersionHelper.getVersionCode(activity));
      } catch (Exception ignore) {}
      return result;
    }

    @JavascriptInterface
    public String getChannelId() {
      Log.d(TAG, "getChannelId");
      return "100";
    }

    @JavascriptInterface
    public String getPhoneRom() {
      Log.d(TAG, "getPhoneRom");
      return "getPhoneRom";
    }

    @JavascriptInterface
    public int getPhoneSdk() {
      Log.d(TAG, "getPhoneSdk");
      int result = 0;
      try {
        result = Build.VERSION.SDK_INT;
      } catch (Exception ignore) {}
      return result;
    }

    @JavascriptInterface
    public long getStartupTimestamp() {
      Log.d(TAG, "getStartupTimestamp");
      // Without a game id, 0 is returned; otherwise the key is per game, e.g. id "abc" reads
      // "startup_time_game_abc" with 0 as the default.
      return TextUtils.isEmpty(activity.getGameId()) ? 0
          : PrefsStore.getLong("startup_time_game_" + activity.getGameId(), 0);
    }

    @JavascriptInterface
    public boolean isSuperMan() {
      Log.d(TAG, "isSuperMan");
      return true;
    }

    @JavascriptInterface
    public boolean isAnonymous() {
      Log.d(TAG, "isAnonymous: " + !GameSessionStats.INSTANCE.isLoggedIn());
      return !GameSessionStats.INSTANCE.isLoggedIn();
    }

    @JavascriptInterface
    public String getUserUid() {
      // The empty string comes back only if getUid throws; a uid of 0 still yields "0".
      String result = "";
      try {
        final long uid = GameSessionStats.INSTANCE.getUid();
        result = Long.toString(uid);
      } catch (Exception ignore) {
      }
      return result;
    }

    @JavascriptInterface
    public boolean isTestMode() {
      Log.d(TAG, "isTestMode");
      return ExceptionLogger.isTestMode();
    }

    @JavascriptInterface
    public String getAppPackageName() {
      Log.d(TAG, "getAppPackageName");
      return "com.cmcm.gamemoney";
    }

    @JavascriptInterface
    public void showToast(String text, boolean isLong) {
      Log.d(TAG, "showToast");
      if (isLong) {
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
      } else {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
      }
    }

    @JavascriptInterface
    public int getDisplayWidth() {
      Log.d(TAG, "getDisplayWidth");
      return activity.getResources().getDisplayMetrics().widthPixels;
    }

    @JavascriptInterface
    public int getDisplayHeight() {
      Log.d(TAG, "getDisplayHeight");
      return activity.getResources().getDisplayMetrics().heightPixels;
    }

    @JavascriptInterface
    public String getLocalStringValue(String key, String value) {
      Log.d(TAG, "getLocalStringValue");
      // The caller's value is passed through as the fallback argument of the lookup.
      return PrefsStore.getString(key, value);
    }

    @JavascriptInterface
    public void setLocalStringValue(String key, String value) {
      Log.d(TAG, "setLocalStringValue");
      PrefsStore.putString(key, value);
    }

    @JavascriptInterface
    public String getCloudStringValue(int type, String group, String key, String value) {
      Log.d(TAG, "getCloudStringValue");
      return value;
    }

    @JavascriptInterface
    public String getGameToken() {
      Log.d(TAG, "getGameToken");
      return GameTokenProvider.getToken();
    }

    @JavascriptInterface
    public int getCoinCount(String gameId) {
      Log.d(TAG, "getCoinCount");
      UserAttrsBean userAttrsBean = GameSessionStats.INSTANCE.getUserAttrs();
      // The total is the account balance plus the coins recorded for gameId, e.g. 100 plus 20
      // added gives 120; with no user attributes, 0 is returned whatever was added.
      return userAttrsBean != null ? userAttrsBean.getCoin() + Logger.getAddedCoin(gameId) : 0;
    }

    @JavascriptInterface
    public void setAddedCoinInGame(String gameId, int value) {
      Log.d(TAG, "setAddedCoinInGame");
      // Null or empty ids are dropped, matching getAddedCoinInGame, which returns 0 for them.
      if (!TextUtils.isEmpty(gameId)) {
        Logger.setAddedCoin(gameId, value);
      }
    }

    @JavascriptInterface
    public int getAddedCoinInGame(String gameId) {
      Log.d(TAG, "getAddedCoinInGame");
      return TextUtils.isEmpty(gameId) ? 0 : Logger.getAddedCoin(gameId);
    }

    @JavascriptInterface
    public void initBigAdCard(int top, int right, String adName) {
      Log.d(TAG, "initBigAdCard");
    }

    @JavascriptInterface
    public void showBigAdCard(int top, int right) {
      Log.d(TAG, "showBigAdCard");
    }

    @JavascriptInterface
    public void dismissBigAdCard() {
      Log.d(TAG, "showBigAdCard");
    }

    @JavascriptInterface
    public float getScreenWidthPixel() {
      Log.d(TAG, "getScreenWidthPixel");
      // Same pixel width as getDisplayWidth, widened to float.
      return activity.getResources().getDisplayMetrics().widthPixels;
    }

    @JavascriptInterface
    public float getScreenHeightPixel() {
      Log.d(TAG, "getScreenHeightPixel");
      return activity.getResources().getDisplayMetrics().heightPixels;
    }

    @JavascriptInterface
    public void setState(String state) {
      Log.d(TAG, "state:" + state);
      // Once "loading_end" has stored the current id, later states for it do nothing; a new id
      // opens a fresh begin/end cycle.
      if (!TextUtils.equals(lastGameId, activity.getGameId())) {
        switch (state) {
          case "loading_begin":
            // Overwrites any earlier start, so a repeated "loading_begin" restarts the timer.
            playTimeTracker.setStartTime(System.currentTimeMillis());
            // The info report is sent only when the activity says a state was already set.
            if (activity.isHaveSetState()) {
              WebErrorReporter
                  .reportInfo(activity.getGameName(), activity.getGameUrl(),
                      activity.isBannerPending());
            }
            break;
          case "loading_end":
            boolean bannerPending = activity.isBannerPending();
            // reportPlayTime sends nothing if no start time was stamped, yet the id below is still
            // marked as handled.
            playTimeTracker.reportPlayTime(activity.getGameName(), activity.getGameVersion(),
                GameTimeReporter.DEFAULT_TYPE, bannerPending);
            lastGameId = activity.getGameId();
            break;
        }
      }
    }
  }
}
