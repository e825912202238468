/*
 * Hosts an ad page in the base web fragment and fans each page, error, download and lifecycle
 * callback out to a list of observers. onCreate loads the ad parameters, fills the list with a
 * user-statistics observer and a download observer, and hands both the same parameter object
 * through onInit. The fragment routes WebView downloads to every observer. The parameters are
 * saved with the instance state, so a recreated fragment gives its observers the same data.
 */
package cn.callalin.android.sdk.advert.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.RestrictTo;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.core.activity.refactorwebview.WebViewFragment;
import cn.callalin.android.sdk.advert.webview.stat.download.AwareForDownload;
import cn.callalin.android.sdk.advert.webview.stat.user.AwareForUserStatic;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告专用web fragment
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdWebFragment extends WebViewFragment {

    /**
     * Bundle key shared by the creation arguments and the saved instance state, so initParams can
     * read either source with one lookup.
     */
    private static final String EXTRA_DATA = "__extra_web_params__";

    /**
     * Observers are called in insertion order, so user statistics always see each callback before
     * the download observer does.
     */
    private List<AdWebCallbackAware> awareList = new ArrayList<>();
    private AdWebParams adWebParams;

    /**
     * Both entries are written only when params is non-null; a null params gives an empty bundle,
     * which later makes initParams finish the activity.
     */
    public static Bundle buildArgument(AdWebParams params, HtmlExtra extra) {
        Bundle bundle = new Bundle();
        if (params != null) {
            bundle.putSerializable("__core__extra_html__", extra);
            bundle.putSerializable(EXTRA_DATA, params);
        }
        return bundle;
    }

    @Override
    @CallSuper
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        for (AdWebCallbackAware aware : awareList) {
            aware.onPageStarted(webView, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        for (AdWebCallbackAware aware : awareList) {
            aware.onPageFinished(webView, url);
        }
    }

    /**
     * Unlike the page callbacks, observers hear about the error before the base class handles it,
     * and the base class result is what the WebView receives.
     */
    @Override
    public boolean onReceivedError(WebView webView, int i, String s, String s1) {
        for (AdWebCallbackAware aware : awareList) {
            aware.onReceivedError(webView, i, s, s1);
        }
        return super.onReceivedError(webView, i, s, s1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the onInit loop so every observer receives a non-null parameter object.
        initParams(savedInstanceState);

        // 订阅功能初始化
        awareList.add(new AwareForUserStatic());
        awareList.add(new AwareForDownload());
        for (AdWebCallbackAware aware : awareList) {
            aware.onInit(adWebParams);
        }

        // 录入下载列表
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url,
                                        String userAgent,
                                        String contentDisposition,
                                        String mimetype,
                                        long contentLength) {
                for (AdWebCallbackAware aware : awareList) {
                    aware.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (AdWebCallbackAware aware : awareList) {
            aware.onDestroy();
        }
    }

    /**
     * Saved state takes priority over the arguments because it holds what onSaveInstanceState
     * stored for a recreated fragment. When neither source yields parameters, an empty object is
     * still assigned so observers never get null, and the host activity is asked to finish.
     */
    private void initParams(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            adWebParams = (AdWebParams) savedInstanceState.getSerializable(EXTRA_DATA);
        } else if (getArguments() != null) {
            adWebParams = (AdWebParams) getArguments().getSerializable(EXTRA_DATA);
        }
        if (adWebParams == null) {
            adWebParams = new AdWebParams();
            finishActivity();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current parameters under the same key that initParams reads on recreation.
        outState.putSerializable(EXTRA_DATA, adWebParams);
    }
}
