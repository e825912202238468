/*
 * Shows a short, centered toast with a custom layout whose tips_text view holds the message;
 * inflation and show run inside a Runnable handed to ThreadUtils.post, using the CallalinConfig
 * context.
 */
package cn.callalin.calmetec.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.calmetec.R;

/**
 * 自定义Toast
 */
public class ToastUtils {
    public static void showToast(final String text) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                View login = View.inflate(CallalinConfig.getContext(), R.layout.saturn__widget_toast_dialog_view, null);
                TextView tv = (TextView) login.findViewById(R.id.tips_text);
                // String.valueOf makes a null text show as "null".
                tv.setText(String.valueOf(text));

                Toast toast = new Toast(CallalinConfig.getContext());
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setView(login);
                toast.show();
            }
        });
    }
}
