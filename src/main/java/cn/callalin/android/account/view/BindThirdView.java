package cn.callalin.android.account.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 登录后引导绑定 QQ / 微信的页面
 */
public class BindThirdView extends LinearLayout {
    private final Button btnBack;
    private final Button bindQq;
    private final Button bindWechat;
    private final Button btnQuit;

    public BindThirdView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        btnBack = addButton(context, "返回");
        TextView title = new TextView(context);
        title.setText("绑定第三方账号，下次可以直接登录");
        title.setTextColor(Color.DKGRAY);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, padding, 0, padding);
        addView(title);
        bindQq = addButton(context, "绑定QQ");
        bindWechat = addButton(context, "绑定微信");
        btnQuit = addButton(context, "暂不绑定");
    }

    public static BindThirdView newInstance(Context context) {
        return new BindThirdView(context);
    }

    private Button addButton(Context context, String text) {
        Button button = new Button(context);
        button.setText(text);
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    public Button getBtnBack() {
        return btnBack;
    }

    public Button getBindQq() {
        return bindQq;
    }

    public Button getBindWechat() {
        return bindWechat;
    }

    public Button getBtnQuit() {
        return btnQuit;
    }
}
