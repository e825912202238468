/*
 * Lists the share targets, each pairing a title with the drawable resource used for it; both
 * values are fixed at construction and exposed as public final fields.
 */
package cn.callalin.android.core.activity.share;

import cn.callalin.android.framework.core.R;

public enum ShareChannel {
    WEIXIN_MOMENT(
            "",
            R.drawable.core__share_bottom_weixin_moment
    ),
    WEIXIN_FRIEND(
            "",
            R.drawable.core__share_bottom_weixin_friend
    ),
    QQ(
            "",
            R.drawable.core__share_bottom_qq
    ),
    Q_ZONE(
            "",
            R.drawable.core__share_bottom_q_zone
    ),
    SINA(
            "",
            R.drawable.core__share_bottom_sina
    ),
    ;
    public final String title;
    public final int drawableRes;

    ShareChannel(String title, int drawableRes) {
        this.title = title;
        this.drawableRes = drawableRes;
    }
}
