/*
 * Base bottom sheet: a full-screen transparent dialog whose content, supplied by subclasses
 * through getSlideUpContentView, slides up from below and can be dragged. Once views exist, the
 * content is moved off-screen after layout, afterViews runs, and after 150 ms the content animates
 * to minTranslationY so that 63% of the screen height shows. Dragging moves it between 0 (fully
 * up) and minTranslationY while the collapse indicator fades in. Releasing after a downward move
 * dismisses; otherwise the content snaps to 0 and drag mode becomes AUTO. dismiss() always plays
 * the exit slide before removing the fragment, and dismissDirectly skips it.
 */
package com.solvino.qichebaojia.lib.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.view.DraggableFrameLayout;

public abstract class SlideUpFragment extends DialogFragment implements View.OnClickListener {

    /**
     * With 0.63 the resting offset is 37% of screen height; on a 2000-pixel-high display,
     * minTranslationY = 2000 * 0.37 = 740.
     */
    private static final float CONTENT_MIN_VISIBLE_RATIO = 0.63f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.McbdDialogFragmentTheme);
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mcbd__slide_up_fragment, container, false);
        slideUpContentContainer = (ViewGroup) view.findViewById(R.id.slide_up_content);
        collapseIndicator = view.findViewById(R.id.collapse_indicator);
        // The indicator starts invisible and only becomes opaque as the content rises from
        // minTranslationY toward 0.
        collapseIndicator.setAlpha(0);

        View viewContent = getSlideUpContentView(inflater, slideUpContentContainer, savedInstanceState);
        if (viewContent != null) {
            slideUpContentContainer.addView(viewContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        draggableFrameLayout = (DraggableFrameLayout) view;
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getDialog().setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(layoutParams);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The listener returns true for every key, so the dialog consumes all keys; Back runs the
        // animated dismiss instead of the default immediate cancel.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    SlideUpFragment.this.dismiss();
                }
                return true;
            }
        });
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A click on the root, the area around the content, dismisses; the content container also
        // takes clicks, so taps inside it are handled there and do nothing.
        getView().setOnClickListener(this);
        slideUpContentContainer.setOnClickListener(this);
        draggableFrameLayout.setOnDraggingListener2(new DraggingListener());
        draggableFrameLayout.setDragMode(DraggableFrameLayout.Mode.FORCE_DRAG);

        // Posted so it runs after layout, when getHeight() returns the real content height; before
        // layout it would be 0 and the content would not start off-screen.
        slideUpContentContainer.post(new Runnable() {
            @Override
            public void run() {
                prepareAnimation();
            }
        });

        afterViews();

        // The delay lets the posted prepareAnimation run first, because the enter animation starts
        // at the container height and ends at the minTranslationY computed there.
        slideUpContentContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                doEnterAnimation();
            }
        }, 150);
    }

    protected void prepareAnimation() {
        minTranslationY = getResources().getDisplayMetrics().heightPixels * (1 - CONTENT_MIN_VISIBLE_RATIO);
        slideUpContentContainer.setTranslationY(slideUpContentContainer.getHeight());
    }

    protected void afterViews() {
    }

    private void doAnimation(long duration, Animator.AnimatorListener listener, float... values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(slideUpContentContainer, "translationY", values);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                // Alpha is 1 at translation 0 and 0 at or below minTranslationY, clamped to that
                // range; e.g. with minTranslationY 740 and value 370 the alpha is 0.5.
                float ratio = Math.min(Math.max((minTranslationY - value) / minTranslationY, 0f), 1f);
                collapseIndicator.setAlpha(ratio);
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        animator.start();
    }

    public void dismissDirectly() {
        // Calls DialogFragment.dismiss directly, bypassing the overridden animated dismiss.
        super.dismiss();;
    }

    @Override
    public void dismiss() {
        doExitAnimation();
    }

    private void doExitAnimation() {
        // Slides the content down by its own height and removes the fragment only when the
        // animation ends.
        doAnimation(250, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                SlideUpFragment.super.dismiss();
            }
        }, slideUpContentContainer.getHeight());
    }

    final void doEnterAnimation() {
        doAnimation(250, null, slideUpContentContainer.getHeight(), minTranslationY);
    }

    @Override
    public void onClick(View view) {
        if (view == draggableFrameLayout) {
            dismiss();
        } else if (view == slideUpContentContainer) {
            // 屏蔽内容区域的点击事件
        }
    }

    protected abstract View getSlideUpContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState);

    private DraggableFrameLayout draggableFrameLayout;
    private ViewGroup slideUpContentContainer;
    View collapseIndicator;
    float minTranslationY;

    private class DraggingListener implements DraggableFrameLayout.OnDraggingListener2 {
        private float lastDelta;

        @Override
        public void onDragging(float delta) {
            float currentTranslationY = slideUpContentContainer.getTranslationY() + delta;
            // Clamps to [0, minTranslationY], so dragging cannot push the content below its
            // resting position or past the top; e.g. from 740 with delta -100 the result is 640.
            float targetTranslationY = Math.max(Math.min(minTranslationY, currentTranslationY), 0);
            slideUpContentContainer.setTranslationY(targetTranslationY);
            // targetTranslationY is already in range, so this alpha stays between 0 and 1 without
            // extra clamping.
            collapseIndicator.setAlpha((minTranslationY - targetTranslationY) / minTranslationY);
            lastDelta = delta;
        }

        @Override
        public void onDragFinished() {
            // Only the sign of the last delta counts: a final downward (positive) move dismisses,
            // however far the content was dragged in total.
            if (lastDelta > 0) {
                SlideUpFragment.this.dismiss();
            } else {
                // Otherwise the content snaps fully up to 0 over 150 ms, and drag mode switches
                // from FORCE_DRAG to AUTO.
                doAnimation(150, null, 0);
                draggableFrameLayout.setDragMode(DraggableFrameLayout.Mode.AUTO);
            }
        }
    }
}
