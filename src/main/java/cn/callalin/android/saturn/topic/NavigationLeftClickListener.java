package cn.callalin.android.saturn.topic;

import android.view.View;

class NavigationLeftClickListener implements View.OnClickListener {
    private final TopicListActivity activity;

    NavigationLeftClickListener(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
