package cn.callalin.android.qichetoutiao.lib.activity;

/**
 * Shows the article title and its source and time line.
 */
class HeaderTextsTask implements Runnable {
    private final NewsDetailsActivity activity;
    private final String first;
    private final String second;

    HeaderTextsTask(NewsDetailsActivity activity, String first, String second) {
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        activity.titleView.setText(first);
        activity.timeView.setText(second);
    }
}
