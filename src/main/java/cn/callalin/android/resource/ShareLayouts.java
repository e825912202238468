package cn.callalin.android.resource;

import cn.callalin.android.share.R;

/**
 * Layouts of the share settings pages.
 */
public final class ShareLayouts {
    public static final int share_setting = R.layout.share_setting;
    public static final int share_setting_detail = R.layout.share_setting_detail;

    private ShareLayouts() {
    }
}
