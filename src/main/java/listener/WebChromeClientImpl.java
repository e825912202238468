package listener;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.megvii.demo.activity.WebActivity;

/** The attestation page's chrome client: the loading image goes once the page has fully loaded. */
public class WebChromeClientImpl extends WebChromeClient {
    private final WebActivity activity;

    public WebChromeClientImpl(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress >= 100) {
            WebActivity.getLoadingImage(activity).setVisibility(View.GONE);
        }
    }
}
