package cn.callalin.android.qichetoutiao.lib.activity;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.R;

/**
 * Hides the loading and no-network views and shows the article in the current theme.
 */
class ShowContentTask implements Runnable {
    private final NewsDetailsActivity activity;

    ShowContentTask(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.findViewById(R.id.news_details_loading).setVisibility(View.GONE);
        activity.findViewById(R.id.news_details_no_net).setVisibility(View.GONE);
        activity.scrollView.setVisibility(View.VISIBLE);
        activity.applyTheme();
    }
}
