/*
 * A LinearLayout that shows and hides itself with the expand and collapse animation resources.
 * expand makes the view visible before animating. collapse animates first and sets GONE only when
 * the collapse animation ends.
 */
package com.solvino.qichebaojia.lib.chexingku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.solvino.qichebaojia.lib.R;

/**
 * 带展开收缩动画的布局
 */
public class HuaFeiListItemLayout extends LinearLayout {
    /**
     * Both animations are loaded once in init and reused for every call, each with its own fixed
     * listener.
     */
    private Animation mExpandAnimation;
    private Animation mCollapseAnimation;

    public HuaFeiListItemLayout(Context context) {
        super(context);
        init(context);
    }

    public HuaFeiListItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mExpandAnimation = AnimationUtils.loadAnimation(context, R.anim.expand);
        mExpandAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The view is shown while the expand animation runs.
                // The expand animation itself must therefore carry any visible reveal.
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility is set again at the end, keeping the view shown once the expansion
                // finishes.
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mCollapseAnimation = AnimationUtils.loadAnimation(context, R.anim.collapse);
        mCollapseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding waits for the end so that the collapse animation stays visible while it
                // runs.
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void expand() {
        // A GONE view is not drawn, so it is made visible first for the animation to play on
        // screen.
        setVisibility(View.VISIBLE);
        startAnimation(mExpandAnimation);
    }

    public void collapse() {
        startAnimation(mCollapseAnimation);
    }
}
