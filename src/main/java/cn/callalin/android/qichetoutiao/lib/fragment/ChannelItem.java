package cn.callalin.android.qichetoutiao.lib.fragment;

/**
 * The article list of one channel tab; it asks for a reload when it was last loaded more than ten
 * minutes ago.
 */
public class ChannelItem extends CategoryFragment {
    private static final long REFRESH_INTERVAL = 10 * 60 * 1000L;

    private String categoryName;
    private long loadedAt = System.currentTimeMillis();

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public boolean needsRefresh() {
        return System.currentTimeMillis() - loadedAt > REFRESH_INTERVAL;
    }

    public void refresh() {
        if (getView() != null) {
            loadedAt = System.currentTimeMillis();
            reload();
        }
    }

    public void autoRefresh() {
        if (needsRefresh()) {
            refresh();
        }
    }
}
