/*
 * Builds package-scoped permission names by appending suffixes to the application id, for example
 * "cn.callalin.xiaomi.android.wz.permission.MIPUSH_RECEIVE".
 */
package cn.callalin.wz.android.app;

/**
 * 存放需要使用的权限名称。
 */
public final class PermissionNames {

    /**
     * 推送相关的权限。
     */
    public static final class PushPermissions {

        public static final String PROCESS_PUSH_MSG_PERMISSION =
                BuildConfig.APPLICATION_ID + ".permission.PROCESS_PUSH_MSG";

        public static final String MIPUSH_RECEIVE_PERMISSION =
                BuildConfig.APPLICATION_ID + ".permission.MIPUSH_RECEIVE";

    }
}
