package cn.callalin.android.resource;

import cn.callalin.android.share.R;

/**
 * Layouts of the share settings, share and share panel pages.
 */
public final class ShareLayouts {
    public static final int share_setting = R.layout.share_setting;
    public static final int share_setting_detail = R.layout.share_setting_detail;
    public static final int share = R.layout.share;
    public static final int weibo_share_ui = R.layout.weibo_share_ui;

    private ShareLayouts() {
    }
}
