// Stand-in for the Baidu splash SDK behind the app's Baidu start-up fetcher: it has no ads, so every fetch reports an error and nothing is shown.
package cn.callalin.android.sdk.priv.item.startup;

import android.content.Context;
import android.view.ViewGroup;

import cn.callalin.android.sdk.priv.third.LoadCallback;

public class StartupAdFetcher {
    public void fetch(Context context, ViewGroup container, String appId, String posId,
                      StartupAdListener listener, LoadCallback<? super StartupAdData> loadCallback) {
        loadCallback.onError(new RuntimeException("no ad (stand-in Baidu SDK)"), null);
    }
}
