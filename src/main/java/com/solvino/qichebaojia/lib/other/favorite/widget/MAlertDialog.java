/*
 * Builds a themed confirmation dialog from a custom layout with a title, an optional HTML message,
 * an OK button and an optional Cancel button. Callers set values through the nested Builder's
 * chained setters and then call create. create inflates the layout, wires the buttons and returns
 * a dialog that is not yet shown. Both buttons dismiss the dialog before calling their listener,
 * and a listener that is null is skipped.
 */
package com.solvino.qichebaojia.lib.other.favorite.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

public class MAlertDialog extends Dialog {

    protected MAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder{

        private Context context;
        private String title;
        private String message;
        /**
         * Defaults to true, so the Cancel button is shown unless showCancelButton(false) is called
         * before create.
         */
        private boolean showCancelButton = true;
        DialogInterface.OnClickListener onOkClickListener;
        DialogInterface.OnClickListener onCancelClickListener;

        public Builder(Context context){
            this.context = context;
        }

        /**
         * 设置提示内容
         * @param message 提示内容
         * @return
         */
        public Builder setMessage(String message){
            this.message = message;
            return this;
        }

        /**
         * 设置提示内容
         * @param message 提示内容资源ID
         * @return
         */
        public Builder setMessage(int message){
            // The resource text is resolved at call time and stored in the same field that
            // setMessage(String) fills, so whichever overload is called last wins.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * 设置标题内容
         * @param titleRes 标题内容资源ID
         * @return
         */
        public Builder setTitle(int titleRes){
            this.title = (String)context.getText(titleRes);
            return this;
        }

        /**
         * 设置标题内容
         * @param title 标题内容
         * @return
         */
        public Builder setTitle(String title){
            this.title = title;
            return this;
        }

        /**
         * 设置确定按钮的点击监听器
         * @param onOkClickListener
         * @return
         */
        public Builder setOnOkClickListener(DialogInterface.OnClickListener onOkClickListener){
            this.onOkClickListener = onOkClickListener;
            return this;
        }

        /**
         * 设置取消按钮的点击监听器
         * @param onCancelClickListener
         * @return
         */
        public Builder setOnCancelClickListener(DialogInterface.OnClickListener onCancelClickListener){
            this.onCancelClickListener = onCancelClickListener;
            return this;
        }

        public Builder showCancelButton(boolean showCancelButton) {
            this.showCancelButton = showCancelButton;
            return this;
        }

        /**
         * 创建一个使用Builder封装的参数的AlertDialog对象
         * @return
         */
        public MAlertDialog create(){
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final MAlertDialog dialog = new MAlertDialog(context, R.style.MAlertDialog);

            View layout = inflater.inflate(R.layout.bj__me_alert_dialog_layout, null);
            TextView tvTitle = (TextView)layout.findViewById(R.id.tvTitle);

            // The title is set as plain text and may be null; unlike the message, it is not parsed
            // as HTML.
            tvTitle.setText(title);
            if(showCancelButton){
                layout.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The listener runs after dismiss and receives the dialog with which = 0,
                        // while the OK handler passes 1, so one shared listener can tell the two
                        // buttons apart by that value.
                        if(onCancelClickListener!=null)
                            onCancelClickListener.onClick(dialog, 0);
                    }
                });
            } else {
                // With GONE the button takes no space in the layout, and no click listener is
                // attached to it.
                layout.findViewById(R.id.btnCancel).setVisibility(View.GONE);
            }
            layout.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if(onOkClickListener!=null)
                        onOkClickListener.onClick(dialog, 1);
                }
            });
            // Without a message, tvMessage keeps whatever the layout gives it. A set message goes
            // through Html.fromHtml, so its HTML tags are rendered rather than shown literally.
            if(message!=null) {
                ((TextView) layout.findViewById(R.id.tvMessage)).setText(Html.fromHtml(message));
            }
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }

    }

}
