package cn.callalin.android.jifen.lib;

/**
 * 积分商城的种类
 */
public enum Mall {
    MONEY
}
