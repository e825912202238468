package dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import cn.callalin.android.account.api.data.RealNameRequest;

/**
 * 提交实名认证前，请用户核对姓名和证件号码
 */
public class RealNameConfirmDialog extends DialogFragment {

    public interface RealNameConfirmListener {
        void onConfirm();
    }

    private RealNameRequest request;
    private RealNameConfirmListener listener;

    public static void show(FragmentManager fragmentManager, RealNameRequest request, RealNameConfirmListener listener) {
        RealNameConfirmDialog dialog = new RealNameConfirmDialog();
        dialog.request = request;
        dialog.listener = listener;
        dialog.show(fragmentManager, "RealNameConfirmDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (request == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle("请确认实名信息")
                .setMessage("姓名：" + request.getRealName() + "\n证件号码：" + request.getIdCardNumber())
                .setNegativeButton("修改", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .create();
    }
}
