package cn.callalin.android.sdk.priv.item.startup;

/**
 * A loaded Baidu splash ad, by its position id.
 */
public class StartupAdData {
    private final String posId;

    public StartupAdData(String posId) {
        this.posId = posId;
    }

    public String getPosId() {
        return posId;
    }
}
