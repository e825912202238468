package cn.callalin.xiaomi.android.wz.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.calmetec.entity.HomeTab4;

import hometab.HomeTab4ConfigManager;

/**
 * Builds the fourth home tab when its configuration (ad slot 361) points at a web page: the page of
 * the configured link, shown in place.
 */
public class HomeFragmentFactory {

    private static final String EXTRA_URL = "url";

    private HomeFragmentFactory() {
    }

    public static CallalinFragment createFragment() {
        HomeTab4 tab4 = HomeTab4ConfigManager.getInstance().getTab4();
        Bundle args = new Bundle();
        args.putString(EXTRA_URL, tab4 == null ? null : tab4.getUrl());
        H5TabFragment fragment = new H5TabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static class H5TabFragment extends CallalinFragment {

        private WebView webView;

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            webView = new WebView(inflater.getContext());
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            String url = getArguments() == null ? null : getArguments().getString(EXTRA_URL);
            if (url != null) {
                webView.loadUrl(url);
            }
            return webView;
        }

        @Override
        public void onDestroyView() {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            super.onDestroyView();
        }

        @Override
        public String getStatName() {
            return "首页H5标签";
        }
    }
}
