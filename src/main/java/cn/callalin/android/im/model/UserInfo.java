package cn.callalin.android.im.model;

import android.net.Uri;

import cn.callalin.android.core.utils.StringUtils;

/** A chat user's name and portrait as the chat server gives them. */
public class UserInfo {
    private final String userId;
    private final String name;
    private final String portrait;

    public UserInfo(String userId, String name, String portrait) {
        this.userId = userId;
        this.name = name;
        this.portrait = portrait;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return StringUtils.isEmpty(portrait) ? null : Uri.parse(portrait);
    }
}
