package com.megvii.demo.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** Shows the protocol's items (none when the list is null); "同意" closes it and calls logout(). */
public abstract class ProtocolDialog extends Dialog {
    private final List protocol;

    public ProtocolDialog(Context context, List protocol) {
        super(context);
        this.protocol = protocol;
    }

    public abstract void logout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        if (protocol != null) {
            for (Object item : protocol) {
                TextView text = new TextView(getContext());
                text.setText(String.valueOf(item));
                root.addView(text);
            }
        }
        Button agree = new Button(getContext());
        agree.setText("同意");
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                logout();
            }
        });
        root.addView(agree);
        setContentView(root);
    }
}
