package cn.callalin.android.qichetoutiao.lib.edit;

import android.content.DialogInterface;

class CancelAddTagListener implements DialogInterface.OnClickListener {
    private final EditArticleActivity activity;

    CancelAddTagListener(EditArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
