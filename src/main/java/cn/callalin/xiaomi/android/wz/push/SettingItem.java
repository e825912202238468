/*
 * Reusable settings row inflated from a layout with a title, a description and one action button.
 * By default the button and a long press on the description both copy the trimmed description to
 * the clipboard and toast the title. The setters return the same row so callers can chain title,
 * description and action. setAction repurposes or hides the button, and getmCopy exposes it so
 * callers can drive its loading state.
 */
package cn.callalin.xiaomi.android.wz.push;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.calmetec.utils.ToastUtils;
import cn.callalin.calmetec.views.SubmitButton;
import cn.callalin.xiaomi.android.wz.R;

public class SettingItem extends FrameLayout {

    TextView mTitle;
    TextView mDesc;
    SubmitButton copyButton;

    public SettingItem(Context context) {
        super(context);
        init(null);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }


    /**
     * Both constructors end up here; the views must be bound before any setter is called.
     */
    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.wz__layout_push_item, this);
        mTitle = (TextView) findViewById(R.id.wz__push_item_title);
        mDesc = (TextView) findViewById(R.id.wz__push_item_desc);
        copyButton = (SubmitButton) findViewById(R.id.wz_push_item_copy);
        copyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", mDesc.getText().toString().trim()));
                ToastUtils.showToast("已复制" + mTitle.getText().toString().trim() + "到剪贴板");
            }
        });
        mDesc.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", mDesc.getText().toString().trim()));
                ToastUtils.showToast("已复制" + mTitle.getText().toString().trim() + "到剪贴板");
                // Returning false leaves the long press unconsumed, so other long-click handling
                // on the description can still run.
                return false;
            }
        });
    }

    public SettingItem setTitle(CharSequence title) {
        mTitle.setText(title);
        return this;
    }

    public SettingItem setDesc(CharSequence desc) {
        mDesc.setText(desc);
        return this;
    }

    /**
     * A non-null listener replaces the copy listener set in init, so the button no longer copies
     * on that row. A null listener hides the button and ignores the label, and no call brings the
     * copy behaviour back.
     */
    public SettingItem setAction(String label, OnClickListener listener) {
        if (listener != null) {
            copyButton.setText(label);
            copyButton.setOnClickListener(listener);
            copyButton.setVisibility(VISIBLE);
        } else {
            copyButton.setVisibility(GONE);
        }
        return this;
    }


    public SubmitButton getmCopy() {
        return copyButton;
    }
}
