package listener;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.megvii.demo.activity.WebActivity;

/** The attestation page's client: the loading image goes once the page is shown. */
public class WebViewClientImpl extends WebViewClient {
    private final WebActivity activity;

    public WebViewClientImpl(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        WebActivity.getLoadingImage(activity).setVisibility(View.GONE);
    }
}
