package cn.callalin.android.qichetoutiao.lib.activity;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.R;

/**
 * Shows the loading view while the article is loaded.
 */
class PreloadDataTask implements Runnable {
    private final NewsDetailsActivity activity;

    PreloadDataTask(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.news_details_no_net).setVisibility(View.GONE);
        activity.findViewById(R.id.news_details_loading).setVisibility(View.VISIBLE);
    }
}
