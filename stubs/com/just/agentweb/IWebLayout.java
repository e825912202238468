// Stand-in for the AgentWeb web-view library's web layout: gives the WebView the page is shown in.
package com.just.agentweb;

import android.webkit.WebView;

public interface IWebLayout {
    WebView getWebView();
}
