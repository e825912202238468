package cn.callalin.android.resources;

import cn.callalin.android.share.R;

/**
 * View ids of the weibo share pages.
 */
public final class Ids {
    public static final int cancel = R.id.cancel;
    public static final int send = R.id.send;
    public static final int content = R.id.content;
    public static final int image1 = R.id.image1;
    public static final int webView = R.id.webView;

    private Ids() {
    }
}
