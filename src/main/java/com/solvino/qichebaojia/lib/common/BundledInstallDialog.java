/*
 * Shows a dialog with a cancel button and an install button. Cancel only closes the dialog.
 * Install closes it, then checks through AppManager whether the client is installed, using a
 * MoonRequest built from key. If it is, the package is launched with baseUrl; if not, its market
 * details page is opened.
 */
package com.solvino.qichebaojia.lib.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatDialog;
import android.view.View;

import cn.callalin.android.moon.model.MoonRequest;
import cn.callalin.android.moon.AppManager;

import com.solvino.qichebaojia.lib.R;

/**
 * 客户端安装提示对话框
 *
 */
public class BundledInstallDialog extends AppCompatDialog {

    public BundledInstallDialog(Context context, final String key,final String baseUrl) {
        super(context, R.style.CustomDialog);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.mcbd__bundled_install_dialog);

        View cancel = findViewById(R.id.bundled_install_cancel);
        View install = findViewById(R.id.bundled_install_install);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The check runs only when the button is tapped, so it reflects the state at that
                // moment; key goes only into the MoonRequest and baseUrl only into the launch.
                boolean installed = AppManager.getInstance().checkInstalled(v.getContext(), new MoonRequest(key, 1, 2));
                if (installed) {
                    AppManager.launchApp(v.getContext(), "com.solvino.qichebaojia",baseUrl);
                } else {
                    // startActivity throws ActivityNotFoundException when nothing handles market:
                    // URIs, such as on a device without a store; the error is only printed and the
                    // dialog is already gone.
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("market://details?id=com.solvino.qichebaojia"));
                        v.getContext().startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
