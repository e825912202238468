/*
 * Maps each web-view user event to a labelled statistics form and uploads it off the caller's
 * path. Every public method tags a new form ("firstClick", "loadSuc", "close", "click", "fail",
 * "refresh") with the current URL and the shared AdWebParams. submit then hands the upload to
 * AdTaskManager.
 */
package cn.callalin.android.sdk.advert.webview.stat.user;

import android.support.annotation.RestrictTo;

import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.AdTaskManager;
import cn.callalin.android.sdk.advert.webview.AdWebParams;

/**
 * 用户广告统计,如点击等
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdWebUserStat {

  private final AdWebParams adWebParams;
  private final AdWebUserApi adWebUserApi;

  AdWebUserStat(AdWebParams adWebParams, String domain) {
    this.adWebParams = adWebParams;
    this.adWebUserApi = new AdWebUserApi(domain);
  }

  void submitFirstLoad(String currentUrl) {
    submit(new AdWebUserForm("firstClick", currentUrl, adWebParams));
  }

  void submitPageLoaded(String currentUrl) {
    submit(new AdWebUserForm("loadSuc", currentUrl, adWebParams));
  }

  void submitClose(String currentUrl) {
    submit(new AdWebUserForm("close", currentUrl, adWebParams));
  }

  void submitUserClick(String currentUrl) {
    submit(new AdWebUserForm("click", currentUrl, adWebParams));
  }

  void submitError(int errorCode, String des, String currentUrl) {
    // The error code travels as text, so -2 is sent as "-2" alongside the description.
    submit(new AdWebUserForm("fail", currentUrl, String.valueOf(errorCode), des, adWebParams));
  }

  void submitRefresh(String currentUrl) {
    submit(new AdWebUserForm("refresh", currentUrl, adWebParams));
  }

  /**
   * The post runs inside a task given to AdTaskManager rather than directly in the calling method;
   * any exception is printed and logged here, so callers get no failure report.
   */
  private void submit(final AdWebUserForm form) {

    AdTaskManager.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        try {
          adWebUserApi.submitWebViewStat(form);
        } catch (Exception e) {
          e.printStackTrace();
          AdLogger.e(e.getMessage());
        }
      }
    });
  }
}
