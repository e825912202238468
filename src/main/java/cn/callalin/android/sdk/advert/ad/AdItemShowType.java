package cn.callalin.android.sdk.advert.ad;

/**
 * When an item counts as seen: the share of its area that must be on screen.
 */
public enum AdItemShowType {
    ATV(1),
    TSV(50),
    SAV(100);

    private final int percent;

    AdItemShowType(int percent) {
        this.percent = percent;
    }

    public int getPercent() {
        return percent;
    }
}
