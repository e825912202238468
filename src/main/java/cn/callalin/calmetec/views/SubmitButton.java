/*
 * Button-like frame that shows a text label or, while busy, a spinning loading icon. The
 * constructors read the text, colour and size attributes first, because initView applies them to
 * the inflated label. startLoading disables the view, shows the icon and starts the rotation.
 * stopLoading re-enables the view and brings the label back; detaching from the window also calls
 * it.
 */
package cn.callalin.calmetec.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.calmetec.R;

public class SubmitButton extends FrameLayout {

    private TextView textView;
    private ImageView loadingIcon;

    private String text;
    @ColorInt
    private int textColor;
    private float textSize;
    /**
     * Loaded lazily on the first startLoading call and reused afterwards.
     */
    private Animation loadingAnimation;

    public SubmitButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initView(context);
    }

    public SubmitButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initView(context);
    }

    @SuppressLint("PrivateResource")
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SubmitButton);
        text = a.getString(R.styleable.SubmitButton_submit_text);
        // Defaults to the white colour resource when the attribute is missing.
        textColor = a.getColor(R.styleable.SubmitButton_submit_textColor, getResources().getColor(R.color.white));
        // The default of 16 is a raw pixel value, because initView applies the size in pixels.
        textSize = a.getDimension(R.styleable.SubmitButton_submit_textSize, 16);
        a.recycle();
    }

    private void initView(Context context) {
        View layout = View.inflate(context, R.layout.calmetec__submit_button_layout, this);
        textView = (TextView) layout.findViewById(R.id.submit_button_text);
        loadingIcon = (ImageView) layout.findViewById(R.id.submit_button_loading);
        // With no text attribute, the label keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public final void setText(CharSequence text) {
        this.textView.setText(text);
    }

    public final CharSequence getText() {
        return textView.getText();
    }

    public void setTextColor(@ColorInt int textColor) {
        this.textView.setTextColor(textColor);
    }

    /**
     * TextView.setTextSize(float) uses sp units, unlike the pixel unit applied from the attribute.
     */
    public void setTextSize(float textSize) {
        this.textView.setTextSize(textSize);
    }

    public void startLoading() {
        if (loadingAnimation == null) {
            loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.calmetec__anim_submit_loading);
        }
        // Disabling the frame marks the button as busy until stopLoading.
        setEnabled(false);
        loadingIcon.setVisibility(View.VISIBLE);
        // Posting defers hiding the label and starting the rotation to a later pass of the message
        // loop, after the icon has been made visible.
        loadingIcon.post(new Runnable() {
            @Override
            public void run() {
                if (loadingIcon.getVisibility() != View.VISIBLE) {
                    return;
                }
                loadingIcon.setAnimation(loadingAnimation);
                textView.setVisibility(View.GONE);
                loadingAnimation.start();
            }
        });
    }

    public void stopLoading() {
        setEnabled(true);
        // Removes the rotation before the icon is hidden, so the icon does not keep animating
        // while gone.
        loadingIcon.clearAnimation();
        loadingIcon.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any running loading animation when the view leaves the window.
        stopLoading();
    }
}
