package cn.callalin.android.qichetoutiao.lib;

/**
 * 头条模块的常量：屏幕宽度与密度（详情页启动时写入），正文字号
 */
public class QCConst {
    public static int screenWidth;
    public static float density = 1f;

    /** 正文字号，按 ordinal 存入设置 */
    public enum TextSize {
        SMALL, MIDDLE, BIG, BIGGER
    }
}
