package cn.callalin.android.qichetoutiao.lib.edit;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    private final EditArticleActivity activity;

    BackClickListener(EditArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
