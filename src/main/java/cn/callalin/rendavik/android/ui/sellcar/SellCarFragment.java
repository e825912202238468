package cn.callalin.rendavik.android.ui.sellcar;

import android.os.Bundle;

import cn.callalin.android.core.activity.refactorwebview.WebViewFragment;
import cn.callalin.android.core.webview.HtmlExtra;

/**
 * The sell-car home: the used-car site's sell page (the page that the sell-side evaluation also
 * opens), inside the app's web view.
 */
public class SellCarFragment extends WebViewFragment {

    public SellCarFragment() {
        Bundle args = new Bundle();
        args.putSerializable(HtmlExtra.EXTRA_KEY, new HtmlExtra.Builder().setUrl("http://m.used-cars.example/sell?header=false").build());
        setArguments(args);
    }
}
