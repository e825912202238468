/*
 * A full-width dialog with one message and an OK button that dismisses it, also cancelable by
 * touching outside. Everything is built in the constructor; setOkButtonText changes the button
 * label afterwards.
 */
package cn.callalin.bitauto.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.callalin.bitauto.R;

/**
 *         Class 兔子对话框
 */
public class RabbitMessageDialog extends Dialog {
    private Button okButton;
    private TextView messageView;

    public RabbitMessageDialog(Context context, String message) {
        super(context, R.style.bitauto__CustomDialog);
        this.setCanceledOnTouchOutside(true);// 点击界面之外的时候消失
        // The window feature has to be requested before setContentView, as Android rejects feature
        // requests once content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.bitauto__rabbit_messsage_dialog);

        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Stretches the dialog window to the screen width and wraps its height to the content.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        okButton = (Button) findViewById(R.id.ok_button);
        messageView = (TextView) findViewById(R.id.message_view);
        messageView.setText(message);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RabbitMessageDialog.this.dismiss();
            }
        });
    }

    public void setOkButtonText(String text) {
        okButton.setText(text);
    }
}
