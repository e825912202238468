package cn.callalin.android.moon.config;

/**
 * 产品接入 moon 时的配置
 */
public class MoonConfig {
    private final String productId;

    public MoonConfig(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
