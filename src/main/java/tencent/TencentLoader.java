// Stand-in for the Tencent (GDT) splash SDK behind the app's Tencent loader: it has no ads, so every load reports an error and nothing is shown.
package tencent;

import android.app.Activity;
import android.view.ViewGroup;

import cn.callalin.android.sdk.priv.third.LoadCallback;

public class TencentLoader {
    public void load(Activity activity, String appId, String posId, ViewGroup container,
                     TencentAdListener listener, LoadCallback<? super TencentAd> loadCallback) {
        loadCallback.onError(new RuntimeException("no ad (stand-in Tencent SDK)"), null);
    }
}
