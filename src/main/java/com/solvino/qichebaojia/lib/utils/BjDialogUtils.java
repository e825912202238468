/*
 * Builds and shows modal confirmation dialogs from one shared layout, with either a single confirm
 * button or confirm plus cancel. Each method inflates the layout, fills in title and content, and
 * wires the buttons. A button click first dismisses the dialog and then runs the caller's optional
 * callback. Both methods return the dialog already shown, and neither closes it on a tap outside
 * the window.
 */
package com.solvino.qichebaojia.lib.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

public class BjDialogUtils {
    /**
     * Invoked after the confirm button has dismissed the dialog; passing null just closes the
     * dialog.
     */
    public interface ConfirmCallBack{
        public void onConfirmCallBack();
    }

    /**
     * Invoked after the cancel button has dismissed the dialog; passing null just closes the
     * dialog.
     */
    public interface CancelCallBack{
        public void onCancelCallBack();
    }

    /**
     * 弹出包含点击确定按钮的对话框
     * @param context context
     * @param title   标题
     * @param content 文本内容
     * @param confirmTxt    确定字样
     * @param confirmCallBack 点击确定之后的回调接口
     * @return 对话框
     */
    public static Dialog showConfirmationDialog(Context context, String title, String content, String confirmTxt, ConfirmCallBack confirmCallBack){
        final Dialog dialog = new Dialog(context, R.style.LevelKnowledgeDialog);
        // Inflated with a null parent because the Dialog supplies its own window; the layout must
        // contain views with the ids content, confirm and title, or the casts below fail on null.
        final View rootView = LayoutInflater.from(context).inflate(R.layout.bj__cxk_cxing_xundijia_dialog, null, false);
        final TextView tvContent = (TextView) rootView.findViewById(R.id.content);
        final TextView tvConfirm = (TextView) rootView.findViewById(R.id.confirm);
        final TextView tvTitle = (TextView) rootView.findViewById(R.id.title);

        // The title is forced to a white background and centred text regardless of how the layout
        // styles it.
        tvTitle.setBackgroundColor(Color.parseColor("#ffffff"));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setText(title);
        tvContent.setText(content);
        // MATCH_PARENT params make the inflated view fill the dialog window in both directions.
        dialog.setContentView(rootView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        tvConfirm.setClickable(true);
        tvConfirm.setText(confirmTxt);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback, so a callback that opens another dialog or
                // closes the screen does so after this one is already gone.
                dialog.dismiss();
                if(confirmCallBack != null){
                    confirmCallBack.onConfirmCallBack();
                }
            }
        });
        // Outside taps are ignored, so the user has to press a button to answer.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * 弹出包含点击确定按钮的对话框
     * @param context context
     * @param title   标题
     * @param content 文本内容
     * @param confirmTxt    确定字样
     * @param confirmCallBack 点击确定之后的回调接口
     * @param cancelTxt    取消字样
     * @param cancelCallBack 点击取消之后的回调接口
     * @return 对话框
     */
    public static Dialog showConfirmationDialog(Context context, String title, String content, String confirmTxt, String cancelTxt, ConfirmCallBack confirmCallBack, CancelCallBack cancelCallBack){
        final Dialog dialog = new Dialog(context, R.style.LevelKnowledgeDialog);
        final View rootView = LayoutInflater.from(context).inflate(R.layout.bj__cxk_cxing_xundijia_dialog, null, false);
        final TextView tvContent = (TextView) rootView.findViewById(R.id.content);
        final TextView tvConfirm = (TextView) rootView.findViewById(R.id.confirm);
        final TextView tvTitle = (TextView) rootView.findViewById(R.id.title);
        // This variant also needs a view with the id cancel. It is switched to VISIBLE here, while
        // the single-button variant never touches it, so there its visibility is whatever the
        // layout sets.
        final TextView tvCancel = (TextView) rootView.findViewById(R.id.cancel);
        tvCancel.setVisibility(View.VISIBLE);

        tvTitle.setBackgroundColor(Color.parseColor("#ffffff"));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setText(title);
        tvContent.setText(content);
        dialog.setContentView(rootView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        tvConfirm.setClickable(true);
        tvConfirm.setText(confirmTxt);
        // The cancel label is set separately from the confirm label, so either text may be empty
        // without affecting the other button.
        tvCancel.setText(cancelTxt);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(confirmCallBack != null){
                    confirmCallBack.onConfirmCallBack();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel follows the same order as confirm: dismiss first, then the optional
                // cancelCallBack.
                dialog.dismiss();
                if(cancelCallBack != null){
                    cancelCallBack.onCancelCallBack();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
