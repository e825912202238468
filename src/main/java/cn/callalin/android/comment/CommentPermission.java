package cn.callalin.android.comment;

import android.content.Context;
import android.text.TextUtils;

/**
 * 评论权限：登录用户（有 authToken）才可以回复评论
 */
public class CommentPermission {
    private static String authToken;

    public static void init(Context context, String requestHost) {
        CommentManager.getInstance().setRequestHost(requestHost);
    }

    public static void setAuthToken(String token) {
        authToken = token;
    }

    public static String getAuthToken() {
        return authToken;
    }

    public static boolean isRemarkEnabled() {
        return !TextUtils.isEmpty(authToken);
    }
}
