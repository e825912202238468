package cn.callalin.android.share.auth.account.activity;

import android.text.InputType;
import android.widget.CompoundButton;

/**
 * Shows the password in plain text while checked.
 */
class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    private final ActivityLogin activity;

    PasswordVisibilityListener(ActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | (isChecked
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        activity.etPassword.setSelection(activity.etPassword.getText().length());
    }
}
