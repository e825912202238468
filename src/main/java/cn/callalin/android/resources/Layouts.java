package cn.callalin.android.resources;

import cn.callalin.android.share.R;

/**
 * Layouts of the weibo share pages.
 */
public final class Layouts {
    public static final int share_weibo_activity = R.layout.share_weibo_activity;
    public static final int weibo_main = R.layout.weibo_main;

    private Layouts() {
    }
}
