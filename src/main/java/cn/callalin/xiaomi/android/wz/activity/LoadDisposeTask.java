package cn.callalin.xiaomi.android.wz.activity;

import android.net.Uri;
import android.os.Message;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.weizhanglib.entity.JiaoguanjuInfoEntity;
import cn.callalin.sdk.weizhang.utils.HostConfig;

import java.util.List;

/**
 * Off the main thread: the offices of the screen's city where violations are handled, handed to
 * its handler (the list, or null when it can't be had).
 */
class LoadDisposeTask implements Runnable {

    private final JiaoGuanJuActivity activity;

    LoadDisposeTask(JiaoGuanJuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<JiaoguanjuInfoEntity> list;
        try {
            list = new Api().getOffices(activity.cityCode);
        } catch (Exception e) {
            list = null;
        }
        Message.obtain(activity.disposeHandler, 0, list).sendToTarget();
    }

    private static final class Api extends BaseApi {

        @Override
        protected String getApiHost() {
            return HostConfig.getQueryHost();
        }

        @Override
        protected String getSignKey() {
            return "YOUR_SIGN_KEY";
        }

        List<JiaoguanjuInfoEntity> getOffices(String cityCode) throws Exception {
            return httpGetDataList(new Uri.Builder().path("/api/open/jiaoguanju/list.htm")
                    .appendQueryParameter("cityCode", cityCode == null ? "" : cityCode).build().toString(),
                    JiaoguanjuInfoEntity.class);
        }
    }
}
