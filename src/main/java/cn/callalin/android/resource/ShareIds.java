package cn.callalin.android.resource;

import cn.callalin.android.share.R;

/**
 * View ids of the share settings, share and share panel pages.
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
    public static final int share_edit_text = R.id.share_edit_text;
    public static final int share_image1 = R.id.share_image1;
    public static final int share_image2 = R.id.share_image2;
    public static final int btn_share_other = R.id.btn_share_other;
    public static final int btn_share_qq = R.id.btn_share_qq;
    public static final int btn_share_weixin = R.id.btn_share_weixin;
    public static final int btn_share_sina = R.id.btn_share_sina;
    public static final int share_qq_friend = R.id.share_qq_friend;
    public static final int share_qq_weibo = R.id.share_qq_weibo;
    public static final int share_qzone = R.id.share_qzone;
    public static final int share_sina_weibo = R.id.share_sina_weibo;
    public static final int share_weixin = R.id.share_weixin;
    public static final int share_weixin_friend = R.id.share_weixin_friend;
    public static final int share_cancel = R.id.share_cancel;

    private ShareIds() {
    }
}
