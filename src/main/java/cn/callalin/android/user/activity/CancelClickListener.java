package cn.callalin.android.user.activity;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    private final UserBigAvatarActivity activity;

    CancelClickListener(UserBigAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
