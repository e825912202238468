package cn.callalin.android.core.ui;

public class ToastUtils extends MessageUtils {

    public static void show(String msg) {
        toast(msg);
    }
}
