package cn.callalin.android.saturn.sdk.config;

import logout.ActivityRef;

/**
 * 由宿主接管“注销登录”的社区配置
 */
public class LogoutAwareConfig extends SaturnConfig {
    public LogoutListener logoutListener;
    public boolean hideTitleBar;

    public interface LogoutListener {
        void onLogout(ActivityRef activityRef);
    }
}
