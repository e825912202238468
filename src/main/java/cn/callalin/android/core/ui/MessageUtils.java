package cn.callalin.android.core.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ThreadUtils;

public class MessageUtils {

    public static void toast(String msg) {
        ThreadUtils.toast(msg);
    }

    public static void showToast(String msg) {
        ThreadUtils.toast(msg);
    }

    public static void toast(Context context, String msg) {
        ThreadUtils.toast(msg);
    }

    public static void showMessage(Context context, String msg) {
        ThreadUtils.toast(msg);
    }

    public static AlertDialog showMessageDialog(Context context, String title, String msg) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton("确定", null).show();
    }

    public static void showAlertDialog(String title, String msg) {
        showMessageDialog(CallalinConfig.getCurrentActivity(), title, msg);
    }

    public static AlertDialog showConfirmDialog(Context context, String msg, DialogInterface.OnClickListener onConfirm,
                                                DialogInterface.OnClickListener onCancel) {
        return new AlertDialog.Builder(context).setMessage(msg).setPositiveButton("确定", onConfirm)
                .setNegativeButton("取消", onCancel).show();
    }

    public static ProgressDialog showProgressDialog(Context context, String msg) {
        return ProgressDialog.show(context, null, msg, true, false);
    }
}
