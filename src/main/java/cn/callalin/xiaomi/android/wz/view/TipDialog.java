/*
 * Shows a dialog that, when handed a null content view, builds a message box with left and right
 * buttons from a Builder passed in through setParams. The Builder's values are read only inside
 * setContentView, so setParams must be called before setContentView(null). A non-null view is
 * shown as it is.
 */
package cn.callalin.xiaomi.android.wz.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.callalin.xiaomi.android.wz.R;

public class TipDialog extends Dialog {

    /**
     * Read only inside setContentView; when null, the inflated layout keeps its default texts.
     */
    private Builder params;

    public TipDialog(Context context) {
        super(context);
    }

    public TipDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setParams(Builder params) {
        this.params = params;
    }

    @Override
    public void setContentView(View view) {

        // The left button always dismisses the dialog, even when no params were set. The right
        // button gets a click handler only if a listener was supplied, and it does not dismiss the
        // dialog by itself.
        if (view == null) {
            view = View.inflate(getContext(), R.layout.wz__view_mycar_pop_tip_, null);
            TextView tvMsg = (TextView) view.findViewById(R.id.tv_dialog_content);
            Button button = (Button) view.findViewById(R.id.btn_dialog_left);
            Button btnRight = (Button) view.findViewById(R.id.btn_dialog_right);

            if (params != null) {
                tvMsg.setText(params.message);
                if (params.leftTextColor != 0) {
                    button.setTextColor(params.leftTextColor);
                }
                button.setText(params.leftText);
                btnRight.setText(params.rightText);
                if (params.listener != null) {
                    btnRight.setOnClickListener(params.listener);
                }
            }

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });


        }

        super.setContentView(view);
    }


    public static class Builder {

        private String title;
        private String message;
        private String leftText;
        private String rightText;

        private int leftTextColor;
        private View.OnClickListener listener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setLeftTextColor(int leftTextColor) {
            this.leftTextColor = leftTextColor;
            return this;
        }

        public Builder setRightListener(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }


        /**
         * Returns the same instance, so setter calls made before the dialog builds its view still
         * change what it shows.
         */
        public Builder build() {
            return this;
        }


    }
}
