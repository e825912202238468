package cn.callalin.android.account.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.framework.core.R;

/**
 * 图片验证码输入区：输入框、验证码图片和“换一张”
 */
public class CaptchaView extends LinearLayout {
    private EditText inputView;
    private ImageView imageView;
    private TextView refreshView;

    public CaptchaView(Context context) {
        this(context, null);
    }

    public CaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.account__view_captcha, this, true);
        inputView = (EditText) findViewById(R.id.captcha_input);
        imageView = (ImageView) findViewById(R.id.captcha_image);
        refreshView = (TextView) findViewById(R.id.captcha_refresh);
    }

    public EditText getInputView() {
        return inputView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getRefreshView() {
        return refreshView;
    }
}
