package cn.callalin.sdk.weizhang.provider;

public class WeizhangDataProviderFactory {

    private WeizhangDataProviderFactory() {
    }

    public static WeizhangDataProvider getProvider() {
        return CityRuleProvider.getInstance();
    }
}
