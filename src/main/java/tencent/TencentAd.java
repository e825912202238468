package tencent;

/**
 * A loaded Tencent splash ad, by its position id.
 */
public class TencentAd {
    private final String posId;

    public TencentAd(String posId) {
        this.posId = posId;
    }

    public String getPosId() {
        return posId;
    }
}
