package cn.callalin.android.sdk.advert.track;

/**
 * Statistic sent to the ad server for an item; the type fills ${action} of its tracking url.
 */
public enum McTrackType {
    View("view"), Click("click"), Play("play");

    private final String type;

    McTrackType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
