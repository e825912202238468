package com.megvii.meglive_sdk.util;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

/** Shows the animation of the action asked for above the face circle, and hides it when detection stops or ends. */
public class LivenessUiHelper {
    private final Activity activity;
    private final ImageView imageView;

    public LivenessUiHelper(Activity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    public void showAction(final AnimationDrawable animation, final float y) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (animation == null) {
                    return;
                }
                imageView.setImageDrawable(animation);
                imageView.setY(y);
                imageView.setVisibility(View.VISIBLE);
                animation.start();
            }
        });
    }

    private void hide() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (imageView.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) imageView.getDrawable()).stop();
                }
                imageView.setVisibility(View.GONE);
            }
        });
    }

    public void onRetry() {
        hide();
    }

    public void onStop() {
        hide();
    }

    public void onDetectFinished() {
        hide();
    }
}
