/*
 * Full-screen overlay screen with four buttons: answer list, ask a question, add a car and close.
 * Shortly after it is created, its first three layout children bounce into view one after another.
 * Clicks open forum addresses through UrlOpener or start AddCarActivity. Matching alpha
 * transitions fade the screen in when it opens and out when it finishes.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.calmetec.addcar.AddCarActivity;
import cn.callalin.xiaomi.android.wz.R;

public class HomeFloatActivity extends CallalinActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content view is set, so this runs ahead
        // of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Fade-in enter animation. finish() applies the matching fade-out so the overlay appears
        // and leaves the same way.
        overridePendingTransition(R.anim.activity_open_alpha, R.anim.activity_stay);

        setContentView(R.layout.wz__activity_home_float);
        findViewById(R.id.wz__home_float_answer).setOnClickListener(this);
        findViewById(R.id.wz__home_float_ask).setOnClickListener(this);
        findViewById(R.id.wz__home_float_add_car).setOnClickListener(this);
        findViewById(R.id.wz__home_float_close).setOnClickListener(this);
        // The 60 ms wait is posted through ThreadUtils; the entrance animation starts only after
        // it.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                startEntranceAnimations();
            }
        }, 60);
    }

    /**
     * Only the first three children of the float layout are looked at, and only those that are
     * GONE get animated. Their starts are staggered 60 ms apart: child 0 at 0 ms, child 1 at 60 ms
     * and child 2 at 120 ms. A child that is already visible is left as it is.
     */
    private void startEntranceAnimations() {
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.wz__home_float_layout);
        for (int i = 0; i < 3; i++) {
            final View view = relativeLayout.getChildAt(i);
            if (view.getVisibility() == View.GONE) {
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playBounceAnimation(view);
                    }
                }, 60 * i);
            }
        }
    }

    @Override
    public String getStatName() {
        return "违章首页浮层";
    }

    @Override
    public void onClick(View v) {
        // Only the close button ends the screen; the answer, ask and add-car buttons leave the
        // overlay open under whatever they launch.
        if (v.getId() == R.id.wz__home_float_close) {
            finish();
        } else if (v.getId() == R.id.wz__home_float_answer) {
            UrlOpener.open("http://forum.nav.example/answer-list/home");
        } else if (v.getId() == R.id.wz__home_float_ask) {
            // Opens the same publish address that PublishTopic builds, with only topicType given
            // in the query.
            UrlOpener.open("http://forum.nav.example/topic/publish?topicType=105");
        } else if (v.getId() == R.id.wz__home_float_add_car) {
            AddCarActivity.launch(HomeFloatActivity.this);
        }
    }

    /**
     * The close transition must be set after super.finish() so that it replaces the default exit
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_close_alpha);
    }

    private void playBounceAnimation(final View mTarget) {
        // Keyframes on translationY: the view drops 50 px, overshoots 10 px upward and settles at
        // 0, all within 150 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mTarget, "translationY", 0, 50, -10, 0);
        animator.setDuration(150);
        AnimatorSet mBouncingAnimatorSet = new AnimatorSet();
        mBouncingAnimatorSet.playSequentially(animator);
        mBouncingAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view is shown only when its own animation starts, so a staggered child stays
                // hidden until its delay has passed.
                mTarget.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mBouncingAnimatorSet.start();
    }
}
