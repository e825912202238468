package cn.callalin.android.qichetoutiao.lib.bind;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.qichetoutiao.lib.api.SubscribeApi;
import cn.callalin.android.qichetoutiao.lib.detail.OpenWithToutiaoManager;

/**
 * Subscribes to a we-media while the news app is installed: a signed-in user subscribes here, on
 * the server; otherwise the news app's subscribe page is opened with the we-media's id.
 */
public class TordaRiaSubscriber {
    private static final int TYPE_NEWS_APP = 4;

    private final Long tordaRiaId;

    public TordaRiaSubscriber(Long tordaRiaId) {
        this.tordaRiaId = tordaRiaId;
    }

    public boolean canSubscribeDirectly() {
        return AccountManager.getInstance().isLogin();
    }

    public void subscribe() {
        ApiExecutor.execute(new ApiCallback<Void>() {
            @Override
            public Void request() throws Exception {
                new SubscribeApi().subscribeTordaRia(tordaRiaId, TYPE_NEWS_APP, "", true);
                return null;
            }

            @Override
            public void onApiSuccess(Void data) {
            }
        });
    }

    public String buildOpenParams() {
        return OpenWithToutiaoManager.TORDARIA_SUBSCRIBE_URI + "?tordaRiaId=" + tordaRiaId;
    }
}
