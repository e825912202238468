package cn.callalin.android.saturn.sdk;

/**
 * 社区模块的宿主设置；违章应用不开自定义标签
 */
public class SaturnSdkConfig {
    private static final SaturnSdkConfig INSTANCE = new SaturnSdkConfig();
    private boolean customTagEnabled;

    public static SaturnSdkConfig getInstance() {
        return INSTANCE;
    }

    public boolean isCustomTagEnabled() {
        return customTagEnabled;
    }
}
