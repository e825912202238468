package cn.callalin.android.qichetoutiao.lib.mvp;

/**
 * How an article list shows its rows; the default config shows the plain rows.
 */
public class ListConfigHolder {

    public static class Builder {
        public ListConfigHolder build() {
            return new ListConfigHolder();
        }
    }
}
