package cn.callalin.android.core.activity.refactorwebview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.core.R;
import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.activity.refactorwebview.webview.CallalinWebView;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.core.webview.core.JsBridge;
import cn.callalin.android.core.webview.core.WebViewController;

import java.util.ArrayList;
import java.util.List;

/**
 * 网页容器：标题栏（返回、关闭、标题、刷新）、进度条和 CallalinWebView，
 * 参数 HtmlExtra 放在 arguments 的 "__core__extra_html__" 下
 */
public class WebViewFragment extends Fragment implements WebViewController, View.OnClickListener {

    private static final int REQUEST_FILE_CHOOSER = 4097;

    private View contentView;
    private CallalinWebView webView;
    private TextView titleView;
    private View closeView;
    private ProgressBar progressBar;
    private HtmlExtra htmlExtra;
    private DownloadListener downloadListener;
    private final List<JsBridge> pendingBridges = new ArrayList<>();
    private ValueCallback<Uri> fileCallback;
    private ValueCallback<Uri[]> filesCallback;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    public static WebViewFragment newInstance(HtmlExtra extra) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putSerializable(HtmlExtra.EXTRA_KEY, extra);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            htmlExtra = (HtmlExtra) getArguments().getSerializable(HtmlExtra.EXTRA_KEY);
        }
        if (htmlExtra == null) {
            htmlExtra = new HtmlExtra.Builder().build();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.core__fragment_web_view, container, false);
        onInflated(contentView, savedInstanceState);
        return contentView;
    }

    protected void onInflated(View contentView, Bundle savedInstanceState) {
        webView = (CallalinWebView) contentView.findViewById(R.id.core__web_view);
        titleView = (TextView) contentView.findViewById(R.id.core__web_title);
        closeView = contentView.findViewById(R.id.core__web_close);
        progressBar = (ProgressBar) contentView.findViewById(R.id.core__web_progress);
        contentView.findViewById(R.id.title_bar_view).setVisibility(htmlExtra.isShowTitleBar() ? View.VISIBLE : View.GONE);
        contentView.findViewById(R.id.core__web_menu).setVisibility(htmlExtra.isShowOptionMenu() ? View.VISIBLE : View.GONE);
        contentView.findViewById(R.id.core__web_back).setOnClickListener(this);
        contentView.findViewById(R.id.core__web_menu).setOnClickListener(this);
        closeView.setOnClickListener(this);
        progressBar.setVisibility(htmlExtra.isShowProgressBar() ? View.VISIBLE : View.GONE);
        titleView.setText(htmlExtra.getTitle());
        webView.setWebViewController(this);
        if (downloadListener != null) {
            webView.setDownloadListener(downloadListener);
        }
        for (JsBridge bridge : pendingBridges) {
            webView.attachHandler(bridge);
        }
        pendingBridges.clear();
        String url = htmlExtra.getOriginUrl();
        if (url != null && url.length() > 0) {
            webView.setLoadUrlForInject(url);
            if (htmlExtra.isAppendParams()) {
                webView.loadUrlWithParams(url);
            } else {
                webView.loadUrl(url);
            }
        }
    }

    public View getContentView() {
        return contentView;
    }

    public CallalinWebView getWebView() {
        return webView;
    }

    public String getStatName() {
        return "网页";
    }

    public void addJsBridge(JsBridge bridge) {
        if (webView != null) {
            webView.attachHandler(bridge);
        } else {
            pendingBridges.add(bridge);
        }
    }

    public void setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
        if (webView != null) {
            webView.setDownloadListener(listener);
        }
    }

    public void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * @return true：网页内后退或退出全屏已处理
     */
    public boolean onBackPressed() {
        if (customView != null) {
            onHideCustomView();
            return true;
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.core__web_back) {
            if (!onBackPressed()) {
                finishActivity();
            }
        } else if (id == R.id.core__web_close) {
            finishActivity();
        } else if (id == R.id.core__web_menu && webView != null) {
            webView.reload();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (htmlExtra.isShowProgressBar()) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        progressBar.setVisibility(View.GONE);
        closeView.setVisibility(htmlExtra.isShowCloseButton() && view.canGoBack() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return UrlOpener.open(url, false);
        }
        if ("file".equalsIgnoreCase(scheme) || "javascript".equalsIgnoreCase(scheme)) {
            return false;
        }
        if (UrlOpener.open(url, false)) {
            return true;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception ignored) {
        }
        return true;
    }

    @Override
    public void onReceiveTitle(String title) {
        if (htmlExtra.isChangeTitle() && title != null && !title.startsWith("http") && !title.endsWith(".htm")) {
            titleView.setText(title);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
    }

    @Override
    public boolean onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        return false;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        fileCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(acceptType == null || acceptType.length() == 0 ? "*/*" : acceptType);
        startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE_CHOOSER);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        filesCallback = filePathCallback;
        try {
            startActivityForResult(fileChooserParams.createIntent(), REQUEST_FILE_CHOOSER);
        } catch (Exception e) {
            filesCallback = null;
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_FILE_CHOOSER) {
            return;
        }
        if (filesCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            filesCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        } else if (fileCallback != null) {
            fileCallback.onReceiveValue(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
        }
        filesCallback = null;
        fileCallback = null;
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        Activity activity = getActivity();
        if (activity == null || customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        ((FrameLayout) activity.getWindow().getDecorView()).addView(view,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        ((ViewGroup) customView.getParent()).removeView(customView);
        customView = null;
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
