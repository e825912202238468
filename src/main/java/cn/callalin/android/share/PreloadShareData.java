package cn.callalin.android.share;

import java.util.Map;

import cn.callalin.android.share.refactor.callback.ShareCallbacks;

/**
 * 网页预加载的分享数据：按分享 key 和参数先把分享内容（标题、描述、链接）准备好
 */
public class PreloadShareData {
    private final cn.callalin.android.share.refactor.ShareManager.Params params;

    public PreloadShareData(String shareKey, Map<String, String> extraParams) {
        params = new cn.callalin.android.share.refactor.ShareManager.Params(shareKey);
        params.setExtraParams(extraParams);
    }

    public void preload() {
        cn.callalin.android.share.refactor.ShareManager.getInstance().getShareController()
                .loadData(params, new ShareCallbacks.ShareListener() {
                });
    }
}
