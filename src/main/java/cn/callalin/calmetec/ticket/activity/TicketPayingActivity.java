/*
 * Shows a ticket's payment page in a WebView and closes when the page signals that payment has
 * finished or been closed. The launch overloads store a ticket type code (256 or 257) together
 * with the matching pay info. onCreate wraps the intent in TicketPayArgs and finishes with a toast
 * if the args are invalid. Two JavaScript bridges, "cheche" and "cmp", let the page open the order
 * result screen or simply finish. Links that are neither network nor file URLs are handed to an
 * external app through ACTION_VIEW.
 */
package cn.callalin.calmetec.ticket.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.activity.refactorwebview.webview.CallalinWebView;
import cn.callalin.android.core.webview.core.WebViewController;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.ticket.model.RoadCameraTicketPayInfo;
import cn.callalin.calmetec.ticket.model.TicketPayInfo;
import cn.callalin.calmetec.utils.ToastUtils;

import app.ticket.service.TicketPayArgs;

public class TicketPayingActivity extends Activity implements WebViewController {
    private static final String TAG = "TicketPayResultActivity";

    public static final String EXTRA_TICKET_PAY_INFO = "key_extra_ticket_pay_info";
    public static final String EXTRA_ROAD_CAMERA_TICKET_PAY_INFO = "key_extra_road_camera_ticket_pay_info";
    public static final String EXTRA_PAY_TICKET_TYPE = "key_extra_pay_ticket_type";

    /**
     * Set in onCreate and later read by initView and by both bridges to get the pay URL and ticket
     * id.
     */
    private TicketPayArgs payInfoHolder;

    public static void launch(Context context, @NonNull RoadCameraTicketPayInfo ticketInfo) {
        Intent intent = new Intent(context, TicketPayingActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // 257: 电子眼罚单
        intent.putExtra(EXTRA_PAY_TICKET_TYPE, 257);
        intent.putExtra(EXTRA_ROAD_CAMERA_TICKET_PAY_INFO, ticketInfo);
        context.startActivity(intent);
    }

    public static void launch(Context context, @NonNull TicketPayInfo ticket) {
        Intent intent = new Intent(context, TicketPayingActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // 256: 普通罚单
        intent.putExtra(EXTRA_PAY_TICKET_TYPE, 256);
        intent.putExtra(EXTRA_TICKET_PAY_INFO, ticket);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Validity is checked before any view is set, so an invalid order never loads a page.
        payInfoHolder = new TicketPayArgs(getIntent());

        if (!payInfoHolder.isValid()) {
            ToastUtils.showToast("支付订单数据异常，请重新下单");
            finish();
            return;
        }

        initView();
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        setContentView(R.layout.calmetec__activity_ticket_paying);
        CallalinWebView webView = (CallalinWebView) findViewById(R.id.ticket_paying_web_view);
        webView.setWebViewController(this);
        // JavaScript must be enabled for the page to call the bridges registered below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(payInfoHolder.getPayUrl());
        // The page reaches these objects as window.cheche and window.cmp.
        webView.addJavascriptInterface(new PayingJavaScriptCallback(), "cheche");
        webView.addJavascriptInterface(new CmpPayingJavaScriptCallback(), "cmp");
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // nothing to do
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // nothing to do
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load http(s) and file URLs itself. Any other scheme is
        // passed to openInBrowser, and a true result stops the WebView from loading it.
        if (URLUtil.isNetworkUrl(url) || isFileUrl(url)) {
            return false;
        }
        return openInBrowser(url);
    }

    @Override
    public void onReceiveTitle(String title) {
        // nothing to do
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // nothing to do
    }

    @Override
    public boolean onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Returning false leaves load errors to the default handling.
        return false;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // nothing to do
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        // nothing to do
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // nothing to do
        return false;
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // nothing to do
    }

    @Override
    public void onHideCustomView() {
        // nothing to do
    }

    /**
     * 在浏览器中打开URL
     */
    private boolean openInBrowser(String url) {
        // Returns true whenever no exception was thrown, even if the context was null and nothing
        // started. An exception such as no matching app gives false, which lets the WebView try
        // the URL itself.
        boolean result = false;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Needed because the intent is started from the application context rather than this
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));

            Context context = CallalinConfig.getContext();
            if (context != null) {
                context.startActivity(intent);
            }

            result = true;
        } catch (Exception e) {
            Logger.logException("e", e);
        }
        return result;
    }

    private boolean isFileUrl(String url) {
        // A null URL gives false, not an exception.
        return url != null && url.startsWith("file://");
    }


    /**
     * Exposed as "cheche". chechePayClose opens the order result for this ticket and then
     * finishes; both close variants just finish and ignore the refresh flag.
     */
    private class PayingJavaScriptCallback {
        @JavascriptInterface
        public void chechePayClose() {
            TicketOrderResultActivity.launch(TicketPayingActivity.this, payInfoHolder.getTicketId());
            TicketPayingActivity.this.finish();
        }

        @JavascriptInterface
        public void close(boolean shouldOrderListRefresh) {
            TicketPayingActivity.this.finish();
        }

        @JavascriptInterface
        public void close() {
            TicketPayingActivity.this.finish();
        }
    }


    /**
     * Exposed as "cmp". onpayfinished behaves like chechePayClose, and the close variants only log
     * and finish.
     */
    private class CmpPayingJavaScriptCallback {
        @JavascriptInterface
        public void onpayfinished(boolean shouldOrderListRefresh) {
            Logger.i("devuser", "cmp pay result");
            TicketOrderResultActivity.launch(TicketPayingActivity.this, payInfoHolder.getTicketId());
            TicketPayingActivity.this.finish();
        }

        @JavascriptInterface
        public void close(boolean shouldOrderListRefresh) {
            Logger.i("devuser", "cmp pay close");
            TicketPayingActivity.this.finish();
        }

        @JavascriptInterface
        public void close() {
            Logger.i("devuser", "cmp pay close");
            TicketPayingActivity.this.finish();
        }
    }
}
