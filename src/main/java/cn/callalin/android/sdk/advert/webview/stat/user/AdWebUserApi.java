/*
 * Posts one web-view statistics record to the ad server. AdWebUserStat builds an AdWebUserForm and
 * calls submitWebViewStat from its background task. The form becomes name–value pairs posted to a
 * fixed path on the host given to the constructor, which BaseApi gets back through getApiHost.
 */
package cn.callalin.android.sdk.advert.webview.stat.user;

import android.support.annotation.RestrictTo;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告_广告主json api
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdWebUserApi extends BaseApi {

  private String domain;

  AdWebUserApi(String uri) {
    this.domain = uri;
  }

  void submitWebViewStat(AdWebUserForm form) throws InternalException, ApiException, HttpException {

    // A null form sends nothing and returns normally; request failures surface as the three
    // declared exceptions.
    if (form != null) {

      List<NameValuePair> params = new ArrayList<>();
      // Text fields are left out when empty, while the three ids are always sent, turned into text
      // with String.valueOf.
      if (StringUtils.isNotEmpty(form.getType())) {
        params.add(new NameValuePair("type", form.getType()));
      }
      params.add(new NameValuePair("spaceId", String.valueOf(form.getSpaceId())));
      params.add(new NameValuePair("advertId", String.valueOf(form.getAdvertId())));
      params.add(new NameValuePair("resourceId", String.valueOf(form.getResourceId())));
      if (StringUtils.isNotEmpty(form.getUrl())) {
        params.add(new NameValuePair("url", form.getUrl()));
      }
      if (StringUtils.isNotEmpty(form.getUniqKey())) {
        params.add(new NameValuePair("uniqKey", form.getUniqKey()));
      }
      if (StringUtils.isNotEmpty(form.getHttpCode())) {
        params.add(new NameValuePair("httpCode", form.getHttpCode()));
      }
      if (StringUtils.isNotEmpty(form.getFailReason())) {
        params.add(new NameValuePair("failReason", form.getFailReason()));
      }

      httpPost("/api/open/v3/stat/webview.htm", params);
    }
  }

  @Override
  protected String getApiHost() {
    // Can be null: AwareForUserStatic passes null when the ad options are missing.
    return domain;
  }

  @Override
  protected String getSignKey() {
    return "YOUR_SIGN_KEY";
  }
}
