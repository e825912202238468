package cn.callalin.android.share.auth.account.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the password reset page for the phone typed in step 1.
 */
class LostPasswordClickListener implements View.OnClickListener {
    private final BindPhoneActivity activity;

    LostPasswordClickListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RestorePasswordActivity.class);
        intent.putExtra("restore_password_account_number", activity.phoneEditText.getText().toString());
        activity.startActivity(intent);
    }
}
