/*
 * Shows a full-width, untitled dialog whose main note puts the given name into a fixed success
 * message, with one button that closes it. After construction, callers can swap the button handler
 * and replace both note texts.
 */
package com.solvino.qichebaojia.lib.chexingku.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

public class MessageDialog extends Dialog {
    private Context mContext;
    private Button mScanView;
    private TextView tvNote, tvSubNote;

    public MessageDialog(Context context) {
        this(context, null);
    }

    public MessageDialog(Context context, String name) {
        super(context, R.style.CustomDialog);
        //点击对话框外部可关闭
        setCanceledOnTouchOutside(true);
        //无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must come after requestWindowFeature, because Android refuses window features once
        // content has been set.
        setContentView(R.layout.bj__msg_dialog);
        this.mContext = context;
        Window window = getWindow();
        // Width MATCH_PARENT and height WRAP_CONTENT make the dialog span the screen and fit its
        // content; the changed attributes only apply after setAttributes.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);

        mScanView = (Button) findViewById(R.id.btnScan);
        tvNote = (TextView) findViewById(R.id.tvNote);
        tvNote.setText("恭喜您，" + name + "询价成功！稍后会有专业的汽车顾问为您服务！");
        tvSubNote = (TextView) findViewById(R.id.tvsubNote);
        mScanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Replaces the dismiss-only handler set in the constructor; a non-null listener runs first,
     * and the dialog is dismissed either way.
     */
    public void setOnPositiveClickListener(final View.OnClickListener listener) {
        mScanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
    }

    public void setNoteMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            tvNote.setText(msg);
        }
    }

    /**
     * Unlike setNoteMsg, an empty or null msg hides the sub-note; a later non-empty call sets the
     * text but leaves the view hidden.
     */
    public void setSubNoteMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            tvSubNote.setText(msg);
        } else {
            tvSubNote.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
