package cn.callalin.android.qichetoutiao.lib.edit;

import android.view.View;

class ShowAddTagDialogListener implements View.OnClickListener {
    private final EditArticleActivity activity;

    ShowAddTagDialogListener(EditArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAddTagDialog();
    }
}
