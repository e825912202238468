package cn.callalin.android.qichetoutiao.lib.activity;

/**
 * Reloads the article page so its images are shown again.
 */
class RefreshImagesTask implements Runnable {
    private final NewsDetailsActivity activity;

    RefreshImagesTask(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resetPage();
    }
}
