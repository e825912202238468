package cn.callalin.android.saturn.core.ui;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 加载中的对话框；加载失败时留在原处改为提示网络错误，点外面可关闭
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Activity activity) {
        super(activity);
    }

    public void showLoading(String message) {
        setCancelable(false);
        setMessage(message);
        show();
    }

    public void showNetworkError() {
        setMessage("网络连接失败，请稍后重试");
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }
}
