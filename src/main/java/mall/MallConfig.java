package mall;

import cn.callalin.android.jifen.lib.Mall;

/**
 * 积分商城的种类及其地址
 */
public class MallConfig {
    private static Mall mall = Mall.MONEY;

    public static void setMall(Mall mall) {
        MallConfig.mall = mall;
    }

    public static Mall getMall() {
        return mall;
    }

    public static String getMallUrl() {
        return "http://jifen.api.example/mall/" + mall.name().toLowerCase() + ".html";
    }
}
