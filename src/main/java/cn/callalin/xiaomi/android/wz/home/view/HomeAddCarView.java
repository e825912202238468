/*
 * A home-screen entry that shows either a big or a small add-car button, depending on whether the
 * user has cars. Every tap goes to AddCarActivity, after logging which button was used. While
 * attached to a window, it listens on the local broadcast bus for SHOW_ANIMATION_ACTION. When that
 * arrives and the big button is visible, it pulses the button and spins its flag image.
 * onAttachedToWindow registers the receiver and onDetachedFromWindow unregisters it, and the
 * latter also stops running animations.
 */
package cn.callalin.xiaomi.android.wz.home.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.calmetec.addcar.AddCarActivity;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.xiaomi.android.wz.R;

public class HomeAddCarView extends LinearLayout implements View.OnClickListener {

    /**
     * Delivered through LocalBroadcastManager, so only broadcasts sent inside this app's process
     * reach the receiver.
     */
    public static final String SHOW_ANIMATION_ACTION = "com.android.wz.ACTION_SHOW_ANIMATION";

    private View addCarBigView, addCarBigFlagView;
    private View addCarSmallView;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), SHOW_ANIMATION_ACTION)) {
                // Nothing is animated while the small-button state is shown.
                if (addCarBigView.getVisibility() == GONE) return;

                // Grows from 1.0 to 1.1 around the centre in 300 ms, then plays once in reverse,
                // so the pulse takes 600 ms and ends at normal size.
                ScaleAnimation scaleUpAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleUpAnimation.setDuration(300L);
                scaleUpAnimation.setRepeatMode(Animation.REVERSE);
                scaleUpAnimation.setRepeatCount(1);
                // Clearing first makes repeated broadcasts restart the pulse rather than stack on
                // a running one.
                addCarBigView.clearAnimation();
                addCarBigView.startAnimation(scaleUpAnimation);

                // A half turn around the flag's centre in 300 ms; without fillAfter, the flag
                // snaps back to its starting angle when the animation ends.
                RotateAnimation rotateAnimation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(300L);

                addCarBigFlagView.clearAnimation();
                addCarBigFlagView.startAnimation(rotateAnimation);
            }
        }
    };

    public HomeAddCarView(Context context) {
        super(context);
        initView();
    }

    public HomeAddCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeAddCarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        View rootView = View.inflate(getContext(), R.layout.wz__view_home_add_car, this);

        addCarBigView = findViewById(R.id.iv_add_car_big);
        addCarBigFlagView = findViewById(R.id.iv_add_car_big_flag);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) addCarBigFlagView.getLayoutParams();
        // Puts the flag's left edge 62dp left of the screen centre, e.g. 1080 px at density 3
        // gives 540 − 186 = 354 px. The params are changed in place before the first layout pass.
        int newLeftMargin = getResources().getDisplayMetrics().widthPixels / 2 - DisplayUtils.dip2px(62);
        layoutParams.setMargins(newLeftMargin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);

        addCarSmallView = findViewById(R.id.iv_add_car_small);

        addCarBigView.setOnClickListener(this);
        addCarSmallView.setOnClickListener(this);
        // rootView is this view, so taps outside both buttons also open the add-car screen, with
        // no event tracked.
        rootView.setOnClickListener(this);
    }

    /**
     * 根据车辆是否为空进行大小按钮切换显示
     */
    public void setBigButtonShown(boolean isEmpty) {
        // Exactly one of the two buttons is visible: the big one when isEmpty is true, the small
        // one otherwise.
        addCarBigView.setVisibility(isEmpty ? VISIBLE : GONE);
        addCarSmallView.setVisibility(isEmpty ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_add_car_big) {
            EventTracker.HomePage.clickStartQuery();
        } else if (v.getId() == R.id.iv_add_car_small) {
            EventTracker.HomePage.clickAddCar();
        }
        // Runs for every click source, after the button-specific tracking.
        AddCarActivity.launch(getContext());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so each attach/detach cycle
        // registers exactly once.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter(SHOW_ANIMATION_ACTION));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        // Stops any pulse or spin so no animation keeps running on a detached view.
        addCarBigView.clearAnimation();
        addCarBigFlagView.clearAnimation();
    }
}
