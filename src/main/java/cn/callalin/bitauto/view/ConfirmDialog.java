/*
 * Shows a dialog with an optional title, content and up to two buttons, sized to 70% of the screen
 * width. The view is built in onCreate from the fields as they stand, so button texts and
 * listeners must be set with the chained setters before the dialog is first shown. When neither
 * button has text, a single default button appears that only dismisses.
 */
package cn.callalin.bitauto.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.bitauto.R;

public class ConfirmDialog extends Dialog {

    private Context context;
    private String title;
    private String content;
    private String negativeButtonText;
    private String positiveButtonText;
    /**
     * Positive and negative clicks only call these listeners and do not dismiss. A listener must
     * call dismiss itself to close the dialog.
     */
    ConfirmDialog.OnClickListener negativeOnClickListener;
    ConfirmDialog.OnClickListener positiveOnclickListener;

    /**
     * One handler serves all three buttons and picks the action by view id. A null listener makes
     * its button click do nothing.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tvPositiveButton) {
                if (positiveOnclickListener != null) {
                    positiveOnclickListener.onClick();
                }
            } else if (id == R.id.tvNegativeButton) {
                if (negativeOnClickListener != null) {
                    negativeOnClickListener.onClick();
                }
            } else if (id == R.id.tvDefaultButton) {
                dismiss();
            }
        }
    };

    /**
     * Title or content may be null or empty, and either one is then hidden.
     */
    public ConfirmDialog(Context context, String title, String content) {
        super(context, R.style.bitauto__confirm_dialog);
        this.context = context;
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    public void init() {
        // Inflating with a null parent means the root's layout params come from setContentView,
        // and the window width is set at the end of init.
        View root = LayoutInflater.from(context).inflate(R.layout.bitauto__confirm_dialog, null);
        setContentView(root);

        TextView tvTitle = (TextView) root.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) root.findViewById(R.id.tvContent);
        TextView tvNegativeButton = (TextView) root.findViewById(R.id.tvNegativeButton);
        TextView tvPositiveButton = (TextView) root.findViewById(R.id.tvPositiveButton);
        TextView tvDefaultButton = (TextView) root.findViewById(R.id.tvDefaultButton);
        View vButtonDivider = root.findViewById(R.id.vButtonDivider);
        LinearLayout llButtons = (LinearLayout) root.findViewById(R.id.llButtons);
        LinearLayout llDefaultButton = (LinearLayout) root.findViewById(R.id.llDefaultButton);

        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }

        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(content);
        }

        // A button shows only when its text is non-empty. A listener set with empty text cannot be
        // clicked.
        if (TextUtils.isEmpty(negativeButtonText)) {
            tvNegativeButton.setVisibility(View.GONE);
        } else {
            tvNegativeButton.setVisibility(View.VISIBLE);
            tvNegativeButton.setText(negativeButtonText);
        }

        if (TextUtils.isEmpty(positiveButtonText)) {
            tvPositiveButton.setVisibility(View.GONE);
        } else {
            tvPositiveButton.setVisibility(View.VISIBLE);
            tvPositiveButton.setText(positiveButtonText);
        }

        // There are three cases. With no button text, only the default row shows. With both, the
        // two-button row shows with a divider. With exactly one, the two-button row shows without
        // the divider.
        if (tvPositiveButton.getVisibility() == View.GONE && tvNegativeButton.getVisibility() == View.GONE) {
            llDefaultButton.setVisibility(View.VISIBLE);
            llButtons.setVisibility(View.GONE);
        } else if (tvPositiveButton.getVisibility() != View.GONE && tvNegativeButton.getVisibility() != View.GONE) {
            vButtonDivider.setVisibility(View.VISIBLE);
            llButtons.setVisibility(View.VISIBLE);
            llDefaultButton.setVisibility(View.GONE);
        } else {
            vButtonDivider.setVisibility(View.GONE);
            llButtons.setVisibility(View.VISIBLE);
            llDefaultButton.setVisibility(View.GONE);
        }

        tvNegativeButton.setOnClickListener(onClickListener);
        tvPositiveButton.setOnClickListener(onClickListener);
        tvDefaultButton.setOnClickListener(onClickListener);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Example: on a screen 1080 pixels wide the dialog is (int)(1080 * 0.7) = 756 pixels wide.
        layoutParams.width = (int) (displayMetrics.widthPixels * 0.7);
        window.setAttributes(layoutParams);
    }

    /**
     * Returns this so the calls can chain, e.g. new ConfirmDialog(c, t, m).setNegativeButton(a,
     * l1).setPositiveButton(b, l2).show().
     */
    public ConfirmDialog setNegativeButton(String buttonText, ConfirmDialog.OnClickListener onClickListener) {
        this.negativeButtonText = buttonText;
        this.negativeOnClickListener = onClickListener;
        return this;
    }

    public ConfirmDialog setPositiveButton(String buttonText, ConfirmDialog.OnClickListener onClickListener) {
        this.positiveButtonText = buttonText;
        this.positiveOnclickListener = onClickListener;
        return this;
    }

    /**
     * A callback with no arguments, called by the shared handler when the matching button is
     * clicked.
     */
    public interface OnClickListener {
        void onClick();
    }

}
