/*
 * Shows a refresh prompt made of an image, a message and a button, inflated from a layout into
 * this LinearLayout. The three-argument constructor first reads the styled XML attributes into
 * fields, then inflates the layout and applies whichever attributes were set, so XML values become
 * the starting content. Afterwards the public setters change the inflated views directly, and
 * setOnRefreshClick forwards button taps to a caller-supplied OnRefreshClickListener.
 */
package com.cmcm.cmgame.misc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.cmgame.R;

public class RefreshNotifyView extends LinearLayout {

    private ImageView imageView;
    private TextView textView;
    private Button button;

    /**
     * Zero means no image attribute was given, and it is also the default passed to getResourceId,
     * so in that case initView keeps the layout's own image.
     */
    private int imageResId = 0;
    private String text;
    private String btnText;

    public RefreshNotifyView(Context context) {
        this(context, null);
    }

    public RefreshNotifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshNotifyView(Context context,
                             AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before initView, because initView applies the fields that
        // readAttributes fills.
        readAttributes(context, attrs);
        initView(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.CmgameSdkRefreshNotifyView);
        imageResId = attributes.getResourceId(
                R.styleable.CmgameSdkRefreshNotifyView_cmgame_sdk_refresh_image, imageResId);
        text = attributes.getString(R.styleable.CmgameSdkRefreshNotifyView_cmgame_sdk_refresh_text);
        btnText = attributes.getString(
                R.styleable.CmgameSdkRefreshNotifyView_cmgame_sdk_refresh_btn_text);
        // The needed values are already stored in fields, so the TypedArray is recycled and not
        // used again.
        attributes.recycle();
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout's views as children of this
        // LinearLayout, so the returned view is this itself and the lookups below search its
        // subtree.
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.cmgame_sdk_refresh_notify_view, this);
        imageView = (ImageView) rootView.findViewById(R.ResourceIds.refresh_notify_image);
        textView = (TextView) rootView.findViewById(R.ResourceIds.refresh_notify_text);
        button = (Button) rootView.findViewById(R.ResourceIds.refresh_notify_btn);

        if (imageResId != 0) {
            imageView.setImageResource(imageResId);
        }
        // A missing or empty attribute leaves the text defined in the layout untouched; the same
        // holds for the button text below.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        if (!TextUtils.isEmpty(btnText)) {
            button.setText(btnText);
        }
    }

    /**
     * Each setter acts only once initView has found its view; if the view is null, the call
     * silently does nothing.
     */
    public void setRefreshImage(int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    public void setRefreshText(int resId) {
        if (textView != null) {
            textView.setText(resId);
        }
    }

    public void setRefreshText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setRefreshBtnText(int resId) {
        if (button != null) {
            button.setText(resId);
        }
    }

    public void setRefreshBtnText(String btnText) {
        if (button != null) {
            button.setText(btnText);
        }
    }

    public void setRefreshBtnVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the button's space, so the image and text do not shift
        // when it is hidden.
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        if (button != null) {
            button.setVisibility(visibility);
        }
    }

    /**
     * Each call replaces the button's previous click listener; a null listener still makes the
     * button clickable, but taps then do nothing.
     */
    public void setOnRefreshClick(final OnRefreshClickListener listener) {
        if (button != null) {
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRefreshClick();
                    }
                }
            });
        }
    }

    public interface OnRefreshClickListener {
        void onRefreshClick();
    }
}
