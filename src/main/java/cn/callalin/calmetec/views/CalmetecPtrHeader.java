/*
 * Pull-to-refresh header that reacts to PtrFrameLayout callbacks. While the user drags,
 * onUIPositionChange flips the arrow icon each time the pull crosses the frame's refresh offset.
 * onUIRefreshPrepare then picks a slogan, onUIRefreshBegin swaps the arrow for a frame animation,
 * onUIRefreshComplete stops that animation, and onUIReset restores the arrow. These callbacks
 * share the refreshing flag, which keeps a repeated begin callback from restarting the animation.
 */
package cn.callalin.calmetec.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.pulltorefresh.PtrFrameLayout;
import cn.callalin.calmetec.pulltorefresh.PtrUIHandler;
import cn.callalin.calmetec.utils.CalmetecPrefs;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.List;
import java.util.Random;

public class CalmetecPtrHeader extends FrameLayout implements PtrUIHandler {
    private ImageView animIcon;
    private TextView sloganView;
    private View emptySpace;

    /**
     * True between the first onUIRefreshBegin and either onUIRefreshComplete or onUIReset.
     */
    private boolean refreshing;
    /**
     * Both rotations are built once in buildAnimation and reused on every threshold crossing.
     */
    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;

    public CalmetecPtrHeader(@NonNull Context context) {
        super(context);
        initView();
    }

    public CalmetecPtrHeader(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any arrow rotation left on the icon, then stops the frame animation if the
        // refreshing drawable is still showing.
        animIcon.clearAnimation();
        stopAnimation();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Clearing the flag lets the next refresh start its animation again.
        refreshing = false;
        animIcon.clearAnimation();
        // clearAnimation also removes the fill-after rotation, so the arrow returns to its
        // unrotated state.
        animIcon.setImageResource(R.drawable.calmetec__ic_ptr_arrow);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        updateSlogan();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Without this guard, a second begin callback would reload the drawable and restart the
        // animation from its first frame.
        if (!refreshing) {
            refreshing = true;
            animIcon.clearAnimation();
            animIcon.setImageResource(R.drawable.calmetec__anim_ptr_header_refreshing);
            // The cast relies on the refreshing resource being a frame animation.
            AnimationDrawable animationDrawable = (AnimationDrawable) animIcon.getDrawable();
            animationDrawable.start();
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // The animated image stays on screen, stopped, until onUIReset puts the arrow back.
        stopAnimation();
        refreshing = false;
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        final int offsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = indicator.getCurrentPosY();
        final int lastPos = indicator.getLastPosY();

        // Only a crossing of the threshold between two positions triggers a flip. With
        // offsetToRefresh 100, a move from 105 to 95 flips the arrow down, and a move from 100 to
        // 101 flips it up. A move from 95 to 98 does nothing.
        if (currentPos < offsetToRefresh && lastPos >= offsetToRefresh) {

            // A flip needs a finger on the screen and status 2, so crossings during automatic
            // scrolling leave the arrow alone.
            if (isUnderTouch && status == 2) {
                if (animIcon != null) {
                    animIcon.clearAnimation();
                    animIcon.startAnimation(flipDownAnimation);
                }
            }
        } else if (currentPos > offsetToRefresh && lastPos <= offsetToRefresh) {
            if (isUnderTouch && status == 2) {
                if (animIcon != null) {
                    animIcon.clearAnimation();
                    animIcon.startAnimation(flipUpAnimation);
                }
            }
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.calmetec__view_ptr_header, this, true);
        // Full width, with height taken from the inflated content.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);
        animIcon = (ImageView) findViewById(R.id.calmetec__view_ptr_header_anim_icon);
        sloganView = (TextView) findViewById(R.id.calmetec__view_ptr_header_slogan);
        emptySpace = findViewById(R.id.calmetec__view_ptr_header_empty_space);
        buildAnimation();
    }

    /**
     * The offset is not stored. The spacer is sized to three times it, so an offset of 60 gives a
     * spacer 180 high.
     */
    public void setOffsetToRefresh(int offsetToRefresh) {
        ViewGroup.LayoutParams lp = emptySpace.getLayoutParams();
        lp.height = offsetToRefresh * 3;
        emptySpace.requestLayout();
    }

    /**
     * Both rotations pivot on the icon centre and take 150 ms. setFillAfter keeps the final angle,
     * so the arrow stays pointing up after flipUp until flipDown or clearAnimation.
     */
    private void buildAnimation() {
        flipUpAnimation = new RotateAnimation(0, 180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(150);
        flipUpAnimation.setFillAfter(true);

        flipDownAnimation = new RotateAnimation(180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(150);
        flipDownAnimation.setFillAfter(true);
    }

    private void updateSlogan() {
        // Slogans come from the preferences; when the list is null or empty, a fixed default text
        // is shown.
        List<String> slogans = CalmetecPrefs.getSlogans();
        if (CollectionUtils.isEmpty(slogans)) {
            sloganView.setText("红灯停、路灯行");
        } else {
            // A new generator seeded with the current time picks an index in 0..size-1.
            int pos = new Random(System.currentTimeMillis()).nextInt(slogans.size());
            String text = slogans.get(pos);
            // If the chosen entry is empty, the text set for the previous pull stays.
            if (StringUtils.isNotEmpty(text)) {
                sloganView.setText(text);
            }
        }
    }

    private void stopAnimation() {
        Drawable drawable = animIcon.getDrawable();
        // The icon may still hold the static arrow, so only a frame animation is stopped.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
    }
}
