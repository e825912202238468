/*
 * Opens a hidden remote config page: onClicked counts rapid taps in static fields that all callers
 * share, and the tenth tap in a row shows a password dialog if each of those taps came at most 500
 * ms after the one before. The dialog checks its input against the date-based getPassword.
 */
package cn.callalin.bitauto.egg;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.bitauto.R;

import java.util.Date;

public final class EggUtils {
    // 连续 10 次触发密码输入框
    private static final int MIN_CLICK_COUNT = 10;
    // 点击间隔大于 500 毫秒，就重置次数
    private static final long MAX_INTERNAL = 500L;

    private static long lastClickTime;
    private static int clickCount;

    public static void onClicked(Context context) {
        long now = System.currentTimeMillis();
        // A gap of exactly 500 ms still continues the run. On the first tap lastClickTime is 0, so
        // the count always starts fresh.
        if (now - lastClickTime > MAX_INTERNAL) {
            clickCount = 0;
        }
        clickCount++;
        lastClickTime = now;

        // Equality gives one dialog per run: from the eleventh quick tap on, the count only keeps
        // rising until a pause resets it.
        if (clickCount == MIN_CLICK_COUNT) {
            showPasswordDialog(context);
        }
    }

    private static void showPasswordDialog(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.core__dialog);
        View dialogView = View.inflate(context, R.layout.core__your_utils_dialog, null);
        final EditText password = (EditText) dialogView.findViewById(R.id.password);
        Button btnOk = (Button) dialogView.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = password.getText().toString();
                if (StringUtils.isEmpty(pwd)) {
                    ThreadUtils.toast("请输入密码");
                } else {
                    if (getPassword().equals(pwd)) {
                        context.startActivity(new Intent(context, RemoteConfigActivity.class));
                    } else {
                        ThreadUtils.toast("芝麻关门");
                    }
                    // Reached for any non-empty input, whether it matched or not; empty input
                    // leaves the dialog open.
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    /**
     * Builds the eight date digits, a dot, then the sum of those digits. Each char minus '0' is
     * its digit value, so the sum is at most 72.
     */
    static String getPassword() {
        String date = DateUtils.format(new Date(), "yyyyMMdd");

        int sum = 0;
        for (char ch : date.toCharArray()) {
            sum += ch - '0';
        }

        return date + "." + sum;
    }
}
