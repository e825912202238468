/*
 * Pull-to-refresh header that shows progress by changing the level of one layer of its image. The
 * layer with id top is looked up once at construction. When refresh begins, a repeating animator
 * sweeps that layer's level; when refresh completes the animator is cancelled, and reset puts the
 * level back to 0. Pull position and refresh preparation do not affect it.
 */
package cn.callalin.android.butchermall.base.ptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;
import cn.callalin.android.tufumall.lib.R;

public class ClipDrawableAnimationHeader extends FrameLayout implements PtrUIHandler {

    private ImageView image;
    private Drawable levelDrawable;
    private ValueAnimator progressAnimator;

    public ClipDrawableAnimationHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipDrawableAnimationHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater.from(context).inflate(R.layout.tufu__drawable_animation_ptr_header, this, true);
        image = (ImageView) findViewById(R.id.image);
        Drawable drawable = image.getDrawable();
        if (drawable instanceof LayerDrawable) {
            // Only a LayerDrawable is searched, and the layer with id top is the one whose level
            // the animation drives.
            levelDrawable = ((LayerDrawable) drawable).findDrawableByLayerId(R.id.top);
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        levelDrawable.setLevel(0);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        if (progressAnimator != null) {
            // Any earlier animator is cancelled first so two animators never drive the level at
            // once.
            progressAnimator.cancel();
        }
        // Drawable levels run from 0 to 10000. The sweep is linear over 1500 ms, so at 750 ms the
        // level is 5000, and it restarts from 0 endlessly until cancelled.
        progressAnimator = ValueAnimator.ofFloat(0, 10000);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setDuration(1500);
        progressAnimator.setRepeatMode(ValueAnimator.RESTART);
        progressAnimator.setRepeatCount(ValueAnimator.INFINITE);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                levelDrawable.setLevel((int) value);
            }
        });
        progressAnimator.start();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        if (progressAnimator != null) {
            // Cancelling leaves the level where it stopped; onUIReset later sets it back to 0.
            progressAnimator.cancel();
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }

}
