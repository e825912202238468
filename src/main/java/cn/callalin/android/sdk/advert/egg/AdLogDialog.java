package cn.callalin.android.sdk.advert.egg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Shows every stored ad debug log.
 */
public class AdLogDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        StringBuilder text = new StringBuilder();
        for (AdLog adLog : AdLogManager.getInstance().getAllLogs()) {
            for (AdItemLog itemLog : adLog.getAdItemLogList()) {
                text.append(itemLog.getLogs()).append('\n');
            }
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle("广告日志")
                .setMessage(text.length() == 0 ? "(empty)" : text.toString())
                .setPositiveButton("清空", (dialog, which) -> AdLogManager.getInstance().clear())
                .setNegativeButton("关闭", null)
                .create();
    }
}
