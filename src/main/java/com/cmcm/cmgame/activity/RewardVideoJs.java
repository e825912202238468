/*
 * Exposes an inner bridge object to the game page's script that forwards ad requests to
 * H5GameActivity and routes report strings to a matching stat reporter. reportData picks a
 * reporter from a substring of reportKey and appends query-style fields the page did not supply
 * before sending. startRewardVideo checks the network first. Then, on the UI thread, it either
 * starts a delegate activity when the ad SDK is not ready or shows a reward video, loading one
 * when none is shown. hasNeededPermissions reports a permission event and tells the page whether
 * both permissions are held.
 */
package com.cmcm.cmgame.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.ad.tt.FakeTTDelegateActivity;
import com.cmcm.cmgame.util.AppContextHolder;
import com.cmcm.cmgame.util.GameListHelper;
import com.cmcm.cmgame.util.NetworkUtils;

import stat.ErrorMessageReporter;
import stat.EventReporter;
import stat.GameH5Reporter;
import stat.GameLoadReporter;
import stat.GameTimeReporter;
import stat.TbsInfoReporter;

public class RewardVideoJs {
  public static String TAG = "gamesdk_Reward";

  private H5GameActivity activity;

  public RewardVideoJs(H5GameActivity activity) {
    this.activity = activity;
  }

  public class RewardVideoJsInterface {
    @JavascriptInterface
    public void setInteractionPosId(String posId) {
      Log.d(TAG, "setInteractionPosId");
      // The position id is not used; the call only asks the activity to try its interaction ad.
      activity.tryShowInteractionAd();
    }

    @JavascriptInterface
    public void showInteractionAd() {
      Log.d(TAG, "showInteractionAd");
      activity.tryShowRewardAd();
    }

    @JavascriptInterface
    public void setGameName(String gameId) {
      Log.d(TAG, "setGameName");
      activity.finishIfHidden(gameId);
    }

    @JavascriptInterface
    public void setRewardVideoADId(String posId) {
      Log.d(TAG, "setRewardVideoADId");
    }

    @JavascriptInterface
    public void setGDTRewardVideoAdId(String adId) {
      Log.d(TAG, "setGDTRewardVideoAdId");
    }

    @JavascriptInterface
    public void setBannerAdId(String posId) {
      Log.d(TAG, "setBannerAdId");
      activity.showAdData();
    }

    @JavascriptInterface
    public void startRewardVideo() {
      Log.d(TAG, "startRewardVideo");
      // When offline, the page only gets a short toast and no ad is requested.
      if (!NetworkUtils.isNetworkAvailable(activity)) {
        Toast.makeText(activity, R.string.cmgame_sdk_net_error_text, Toast.LENGTH_SHORT).show();
      } else {
        // The ad and activity calls are posted to the UI thread because bridge methods run on the
        // WebView's own thread.
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            if (!GameListHelper.isTtSdkReady()) {
              // When the SDK is not ready, a delegate activity is started, and
              // checkRecommendedGames runs from its callback.
              FakeTTDelegateActivity.start(activity, new FakeTTDelegateActivity.PermissionCallback() {
                @Override
                public void onResult() {
                  activity.checkRecommendedGames();
                }
              });
            } else if (!activity.showRewardVideo()) {
              activity.loadRewardAd();
            }
          }
        });
      }
    }

    @JavascriptInterface
    public void Log(String tag) {
      Log.d(TAG, "Log");
      Log.d(TAG, tag);
    }

    @JavascriptInterface
    public void reportData(String reportKey, String param) {
      // A null or empty key or param returns without reporting, and so does a key that matches
      // none of the branches.
      if (reportKey != null && param != null && !reportKey.isEmpty() && !param.isEmpty()) {
        // The branches are tested in order, so a key containing several markers goes to the first
        // match only.
        if (reportKey.contains("_game_h5_wujin")) {

          if (param != null) {
            // Each field is appended only if it is absent, both as a later "&name=" and as a
            // leading "name=". For example, "a=1" gains uptime2 (epoch seconds), network, empty
            // game_ver and sdk_ver, game_type and x5.
            if (!param.contains("&uptime2=") && !param.startsWith("uptime2=")) {
              param += ("&uptime2=" + System.currentTimeMillis() / 1000);
            }
            if (!param.contains("&network=") && !param.startsWith("network=")) {
              param += ("&network=" + NetworkUtils.getNetworkType(AppContextHolder.getContext()));
            }
            if (!param.contains("&game_ver=") && !param.startsWith("game_ver=")) {
              param += "&game_ver=";
            }
            if (!param.contains("&sdk_ver=") && !param.startsWith("sdk_ver=")) {
              param += "&sdk_ver=";
            }
            if (!param.contains("&game_type=") && !param.startsWith("game_type=")) {
              param += "&game_type=";
              param += activity.getGameType();
            }
            // x5 is appended with no presence check, even if param already carries one.
            param += getX5Suffix();
            GameH5Reporter reporter = new GameH5Reporter();
            reporter.report(param);
          }
        } else if (reportKey.contains("_gametime")) {
          if (param != null) {
            if (!param.contains("&network=") && !param.startsWith("network=")) {
              param += ("&network=" + NetworkUtils.getNetworkType(AppContextHolder.getContext()));
            }
            if (!param.contains("&game_ver=") && !param.startsWith("game_ver=")) {
              param += "&game_ver=";
            }
            param += getX5Suffix();
            GameTimeReporter reporter = new GameTimeReporter();
            reporter.report(param);
          }
        } else if (reportKey.contains("_business_h5game_errmsg")) {
          if (param != null) {
            if (!param.contains("&uptime2=") && !param.startsWith("uptime2=")) {
              param += ("&uptime2=" + System.currentTimeMillis() / 1000);
            }
            if (!param.contains("&network=") && !param.startsWith("network=")) {
              param += ("&network=" + NetworkUtils.getNetworkType(AppContextHolder.getContext()));
            }
            ErrorMessageReporter reporter = new ErrorMessageReporter();
            reporter.report(param);
          }
        } else if (reportKey.contains("_tbs_info_report")) {
          if (param != null) {
            // These three fields are appended with no presence check.
            param += "&version=1";
            param += "&tbs_version=0";
            param += "&tbs_package=";
            TbsInfoReporter reporter = new TbsInfoReporter();
            reporter.report(param);
          }
        } else if (reportKey.contains("_gameload")) {
          if (param != null) {
            // scene=0 and x5 are appended with no presence check; this reporter is called
            // statically.
            param += "&scene=";
            param += "0";
            param += getX5Suffix();
            GameLoadReporter.report(param);
          }
        }
      }
    }

    private String getX5Suffix() {
      // Used by the h5, gametime and gameload branches; the errmsg and tbs branches omit it.
      return "&x5=" + (activity.isWebViewReady() ? 2 : 1);
    }

    @JavascriptInterface
    public boolean hasTTAd() {
      Log.d(TAG, "JavascriptInterface hasTTAd");
      return activity.isRewardVideoReady();
    }

    @JavascriptInterface
    public boolean hasNeededPermissions() {
      Log.d(TAG, "hasNeededPermissions");
      boolean result = true;
      // Below API 23, permissions are granted at install time, so result stays true and an event
      // with code 1 is reported.
      if (Build.VERSION.SDK_INT < 23) {
        EventReporter reporter = new EventReporter();
        reporter.report(activity.getGameName(), "", "", (byte) 1);
      } else {
        boolean hasPhoneStatePermission = ContextCompat
            .checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
            == PackageManager.PERMISSION_GRANTED;
        boolean hasWriteStorePermission = ContextCompat
            .checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED;
        Log.d(TAG, "JavascriptInterface hasNeededPermissions hasPhoneStatePermission: "
            + hasPhoneStatePermission + " hasWriteStorePermission: " + hasWriteStorePermission);
        // If either permission is missing, code 2 is reported and false returned; with both
        // granted, nothing is reported.
        if (!hasPhoneStatePermission || !hasWriteStorePermission) {
          EventReporter reporter = new EventReporter();
          reporter.report(activity.getGameName(), "", "", (byte) 2);
          result = false;
        }
      }
      return result;
    }

    @JavascriptInterface
    public void showBanner() {
      Log.d(TAG, "showBanner");
      activity.showInteractionAd();
    }

    @JavascriptInterface
    public void hideBanner() {
      Log.d(TAG, "hideBanner");
      activity.hideAd();
    }
  }
}
