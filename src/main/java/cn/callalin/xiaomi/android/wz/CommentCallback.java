package cn.callalin.xiaomi.android.wz;

import android.content.Context;

/**
 * The app-wide comment callback given to CommentManager; the base class declares no hooks yet.
 */
public class CommentCallback extends cn.callalin.android.comment.callback.CommentCallback {

    public CommentCallback(Context context) {
    }
}
