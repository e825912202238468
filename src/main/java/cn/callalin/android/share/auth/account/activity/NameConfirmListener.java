package cn.callalin.android.share.auth.account.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import cn.callalin.android.core.utils.MiscUtils;

/**
 * Takes the nickname typed in the dialog; an empty one is refused.
 */
class NameConfirmListener implements View.OnClickListener {
    private final ActivityAccount activity;
    private final EditText etName;
    private final Dialog dialog;

    NameConfirmListener(ActivityAccount activity, EditText etName, Dialog dialog) {
        this.activity = activity;
        this.etName = etName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String name = etName.getText().toString().trim();
        if (MiscUtils.isEmpty(name)) {
            MiscUtils.showToast("请输入昵称!");
            return;
        }
        activity.name = name;
        activity.tvName.setText(name);
        dialog.dismiss();
    }
}
