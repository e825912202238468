package com.miravex.choosecar.lib.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.miravex.choosecar.lib.R;

/**
 * A title, a message and OK / cancel; either button closes the dialog and tells the listener.
 */
public class ConfirmDialog extends Dialog {
	private String title;
	private String message;
	private onConfirmClickListener listener;

	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.miravex_confirm_dialog);
		((TextView) findViewById(R.id.tvtitle)).setText(title);
		((TextView) findViewById(R.id.tvmessage)).setText(message);
		findViewById(R.id.btnok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.onOkClick();
				}
			}
		});
		findViewById(R.id.btncancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.onCancelClick();
				}
			}
		});
	}

	public void setInfo(String title, String message) {
		this.title = title;
		this.message = message;
	}

	public void setonConfirmClickListener(onConfirmClickListener listener) {
		this.listener = listener;
	}

	public interface onConfirmClickListener {
		void onOkClick();

		void onCancelClick();
	}
}
