/*
 * Default loading view: sets an icon, starting it if it is a frame animation, and a message that
 * is either a fixed olvText or a random pick from a slogan list. The list is the shared
 * PublicConstant.sloganList when it has entries, otherwise the string-array resource named by
 * olvSloganText. onInitFinished runs last as a hook for subclasses to adjust the view.
 */
package com.solvino.qichebaojia.lib.base.view.loadview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数据加载默认视图
 */
public class OnLoadingView extends MessageAndIconView {

    protected List<String> loadingMsg = new ArrayList<>();


    public OnLoadingView(Context context) {
        this(context, null);
    }

    public OnLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.onLoadingViewStyle);
    }

    public OnLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, R.style.OnLoadingViewDefStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OnLoadingView, defStyleAttr, defStyleRes);
        if (typedArray.hasValue(R.styleable.OnLoadingView_olvDrawable)) {
            Drawable drawable = typedArray.getDrawable(R.styleable.OnLoadingView_olvDrawable);
            if (drawable != null) {
                getIconView().setImageDrawable(drawable);
            }
            // Started at once so the animation plays while loading; a non-animated drawable is
            // only displayed.
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
        }

        // olvText takes precedence over olvSloganText when both are set.
        if (typedArray.hasValue(R.styleable.OnLoadingView_olvText)) {

            String text = typedArray.getString(R.styleable.OnLoadingView_olvText);
            getMessageView().setText(text);

        } else if (typedArray.hasValue(R.styleable.OnLoadingView_olvSloganText)) {

            int resId = typedArray.getResourceId(R.styleable.OnLoadingView_olvSloganText, 0);

            String[] sloganArray = null;

            if (resId > 0) {
                sloganArray = context.getResources().getStringArray(resId);
            }
            if (!CollectionUtils.isEmpty(PublicConstant.sloganList)) {
                // Shares the global list object rather than copying it.
                loadingMsg = PublicConstant.sloganList;
            } else if (sloganArray != null && sloganArray.length > 0) {
                loadingMsg.addAll(Arrays.asList(sloganArray));
            }

            if (loadingMsg != null && loadingMsg.size() > 0) {
                // For example, a random value of 0.4567 gives 4567, and 4567 % 3 = 1 selects the
                // second of three slogans.
                seed = (int) (Math.random() * 10000) % loadingMsg.size();
            }

            getMessageView().setText(loadingMsg.get(seed));

        }
        typedArray.recycle();

        // Runs inside the constructor, before any subclass constructor body, so overrides cannot
        // rely on subclass fields having been initialized.
        onInitFinished();
    }

    protected void onInitFinished() {
    }
}
