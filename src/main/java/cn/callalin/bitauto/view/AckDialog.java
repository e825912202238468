/*
 * Shows a full-width dialog with no title, a note text and two buttons. The cancel button
 * dismisses the dialog unless its listener is replaced. Callers can swap either button's handler
 * and the note text before calling show().
 */
package cn.callalin.bitauto.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.callalin.bitauto.R;

public class AckDialog extends Dialog {

    private TextView tvNote;

    private Button scanView;
    private Button cancelView;
    private Context context;
    public AckDialog(Context context) {
        super(context, R.style.bitauto__CustomDialog);
        this.setCanceledOnTouchOutside(true);
        // requestWindowFeature must come before setContentView, because Android throws if a window
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bitauto__ack_dialog);
        this.context = context;
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // MATCH_PARENT width stretches the dialog across the screen, and the height follows its
        // content.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        scanView = (Button) findViewById(R.id.btnScan);
        tvNote = (TextView) findViewById(R.id.tvNote);
        cancelView = (Button) findViewById(R.id.btnCancel);
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * A null listener is ignored and the earlier handler stays. The scan button does nothing until
     * a listener is set here.
     */
    public void setAckBtnListener(View.OnClickListener clickListener){
        if(clickListener != null)
            scanView.setOnClickListener(clickListener);
    }

    /**
     * The new listener replaces the default dismiss, so it must close the dialog itself if that is
     * wanted.
     */
    public void setCancelBtnListener(View.OnClickListener clickListener){
        if(clickListener != null)
            cancelView.setOnClickListener(clickListener);
    }

    public void setMsgText(String msg){
        // Null or empty text leaves the note as the layout defines it.
        if (!TextUtils.isEmpty(msg))
            tvNote.setText(msg);
    }

    @Override
    public void show() {
        super.show();
    }

}
