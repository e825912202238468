package cn.callalin.android.sdk.advert.webview.stat.user;

/**
 * Turns the page callbacks of an ad landing page into user actions: the first load, later loads
 * (a page reached by a click, or the same page again: a refresh), errors, and closing.
 */
class AdWebFlowForUser {

    interface UserActionListener {
        void onFirstLoad(String currentUrl);

        void onPageLoaded(String currentUrl);

        void onClickUrl(String currentUrl);

        void onPageLoadError(int errorCode, String des, String currentUrl);

        void onCloseWebView(String currentUrl);

        void onRefreshCurrentPage(String currentUrl);
    }

    private UserActionListener listener;
    private String currentUrl;
    private boolean firstLoaded;
    private boolean failed;

    void setUserActionListener(UserActionListener listener) {
        this.listener = listener;
    }

    void onPageStarted(String url) {
        failed = false;
        if (listener != null && firstLoaded) {
            if (url != null && url.equals(currentUrl)) {
                listener.onRefreshCurrentPage(url);
            } else {
                listener.onClickUrl(url);
            }
        }
        currentUrl = url;
    }

    void onPageFinished(String url) {
        if (listener == null || failed) {
            return;
        }
        if (!firstLoaded) {
            firstLoaded = true;
            listener.onFirstLoad(url);
        }
        listener.onPageLoaded(url);
    }

    void onReceivedError(int errorCode, String description, String failingUrl) {
        failed = true;
        if (listener != null) {
            listener.onPageLoadError(errorCode, description, failingUrl);
        }
    }

    void onDestroy() {
        if (listener != null) {
            listener.onCloseWebView(currentUrl);
        }
    }
}
