package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用提示框。类型 1：标题 + 文字 + 左右两个按钮（左边关闭，右边确认）；类型 2：标题 + 图片 + 一个按钮。
 */
public class CommonTipDialog extends Dialog implements View.OnClickListener {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelClickListener {
        void onCancel();
    }

    private int dialogType = 1;
    private CharSequence titleText;
    private CharSequence contentText;
    private CharSequence leftText = "取消";
    private CharSequence rightText = "确定";
    private CharSequence confirmText = "确定";
    private int imageResId;
    private int leftButtonTextColor = Color.parseColor("#333333");
    private OnCancelClickListener cancelListener;
    private OnConfirmListener confirmListener;
    private TextView leftButton;

    public CommonTipDialog(Context context) {
        super(context);
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    public void setTitleText(CharSequence title) {
        this.titleText = title;
    }

    @Override
    public void setTitle(int titleId) {
        this.titleText = getContext().getString(titleId);
    }

    public void setMessage(int messageId) {
        this.contentText = getContext().getString(messageId);
    }

    public void setContentText(CharSequence content) {
        this.contentText = content;
    }

    public void setButtonTexts(CharSequence left, CharSequence right) {
        this.leftText = left;
        this.rightText = right;
    }

    public void setButtonTexts(int leftId, int rightId) {
        setButtonTexts(getContext().getString(leftId), getContext().getString(rightId));
    }

    public void setConfirmText(CharSequence text) {
        this.confirmText = text;
    }

    public void setImageResource(int resId) {
        this.imageResId = resId;
    }

    public void setLeftButtonTextColor(int color) {
        this.leftButtonTextColor = color;
        if (leftButton != null) {
            leftButton.setTextColor(color);
        }
    }

    public void setConfirmListener(OnCancelClickListener cancelListener, OnConfirmListener confirmListener) {
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int pad = dp(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);
        root.setMinimumWidth(dp(280));

        TextView title = text(context, titleText, 17, Color.parseColor("#333333"));
        title.setPadding(pad, pad, pad, 0);
        title.setVisibility(titleText == null ? View.GONE : View.VISIBLE);
        root.addView(title);

        if (dialogType == 2) {
            ImageView image = new ImageView(context);
            image.setAdjustViewBounds(true);
            if (imageResId != 0) {
                image.setImageResource(imageResId);
            }
            image.setPadding(pad, pad, pad, 0);
            root.addView(image);
        }
        if (contentText != null) {
            TextView content = text(context, contentText, 14, Color.parseColor("#666666"));
            content.setPadding(pad, pad / 2, pad, 0);
            root.addView(content);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(0, pad / 2, 0, 0);
        if (dialogType == 2) {
            TextView single = button(context, confirmText, Color.parseColor("#1E90FF"));
            single.setId(android.R.id.button1);
            single.setOnClickListener(this);
            buttons.addView(single, new LinearLayout.LayoutParams(0, dp(48), 1));
        } else {
            leftButton = button(context, leftText, leftButtonTextColor);
            leftButton.setId(android.R.id.button2);
            leftButton.setOnClickListener(this);
            buttons.addView(leftButton, new LinearLayout.LayoutParams(0, dp(48), 1));
            TextView right = button(context, rightText, Color.parseColor("#1E90FF"));
            right.setId(android.R.id.button1);
            right.setOnClickListener(this);
            buttons.addView(right, new LinearLayout.LayoutParams(0, dp(48), 1));
        }
        root.addView(buttons);
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == android.R.id.button2) {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        } else if (v.getId() == android.R.id.button1 && confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    private TextView text(Context context, CharSequence value, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private TextView button(Context context, CharSequence value, int color) {
        TextView view = text(context, value, 16, color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }
}
