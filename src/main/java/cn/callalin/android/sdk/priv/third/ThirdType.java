package cn.callalin.android.sdk.priv.third;

/**
 * Third-party ad platforms; cName is the name used in stat events.
 */
public enum ThirdType {
    toutiao("头条"), qq("腾讯"), baidu("百度");

    private final String cName;

    ThirdType(String cName) {
        this.cName = cName;
    }

    public String getCName() {
        return cName;
    }
}
