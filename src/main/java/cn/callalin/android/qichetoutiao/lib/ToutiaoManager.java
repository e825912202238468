package cn.callalin.android.qichetoutiao.lib;

import android.app.Application;
import android.content.Context;

import cn.callalin.android.comment.CommentConfig;
import cn.callalin.android.comment.CommentManager;

/**
 * 头条模块的入口设置
 */
public class ToutiaoManager {

    private static Application application;

    public static void init(Application app) {
        application = app;
        CommentManager.getInstance().init(createCommentConfig(app));
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * The activity that the detail page goes back to when it was opened from outside the app;
     * null means the package's launcher.
     */
    public static String getHomeAction() {
        return null;
    }

    public static CommentConfig createCommentConfig(Context context) {
        return new CommentConfig();
    }
}
