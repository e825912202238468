package cn.callalin.android.sdk.advert.webview.stat.user;

import cn.callalin.android.sdk.advert.webview.AdWebParams;

/**
 * One page event of an ad landing page as the server takes it.
 */
class AdWebUserForm {
    private final String type;
    private final String url;
    private final String httpCode;
    private final String failReason;
    private final AdWebParams params;

    AdWebUserForm(String type, String url, AdWebParams params) {
        this(type, url, null, null, params);
    }

    AdWebUserForm(String type, String url, String httpCode, String failReason, AdWebParams params) {
        this.type = type;
        this.url = url;
        this.httpCode = httpCode;
        this.failReason = failReason;
        this.params = params;
    }

    String getType() {
        return type;
    }

    String getUrl() {
        return url;
    }

    String getHttpCode() {
        return httpCode;
    }

    String getFailReason() {
        return failReason;
    }

    long getSpaceId() {
        return params == null ? 0 : params.getSpaceId();
    }

    long getAdvertId() {
        return params == null ? 0 : params.getAdvertId();
    }

    long getResourceId() {
        return params == null ? 0 : params.getResourceId();
    }

    String getUniqKey() {
        return params == null ? null : params.getUniqKey();
    }
}
