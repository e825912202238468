package cn.callalin.android.resource;

import cn.callalin.android.share.R;

/**
 * View ids of the share settings pages.
 */
public final class ShareIds {
    public static final int top_back = R.id.top_back;
    public static final int share_setting_qq = R.id.share_setting_qq;
    public static final int share_setting_renren = R.id.share_setting_renren;
    public static final int share_setting_sina = R.id.share_setting_sina;
    public static final int share_txt_qq = R.id.share_txt_qq;
    public static final int share_txt_renren = R.id.share_txt_renren;
    public static final int share_txt_sina = R.id.share_txt_sina;
    public static final int share_setting_detail_txt = R.id.share_setting_detail_txt;
    public static final int share_setting_detail_btn = R.id.share_setting_detail_btn;

    private ShareIds() {
    }
}
