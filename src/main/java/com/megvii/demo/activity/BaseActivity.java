/*
 * Base for demo screens. onCreate runs window setup, view creation, status bar styling, data
 * loading and listener setup in a fixed order, and subclasses supply the abstract steps. The class
 * also closes the screen on a slow rightward swipe, feeding each touch stream into a
 * VelocityTracker from dispatchTouchEvent. Shorthand helpers start other activities with or
 * without extras and results.
 */
package com.megvii.demo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import java.lang.reflect.Field;

public abstract class BaseActivity extends Activity {
    private static final int MAX_VERTICAL_DRIFT = 100;
    private static final int MIN_SWIPE_DISTANCE = 500;
    private static final int VELOCITY_UNITS = 1000;
    private float currentX;
    private float currentY;
    /**
     * Created on the first event of a gesture and released on ACTION_UP, so it is null between
     * gestures.
     */
    private VelocityTracker mVelocityTracker;
    private float startX;
    private float startY;

    public abstract boolean isLightStatusBar();

    protected abstract void initListener();

    protected abstract void initViews();

    protected abstract void loadData();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Finish when the activity was only brought to the front of an existing task
        if ((getIntent().getFlags() & 4194304) != 0) {
            finish();
            return;
        }
        setupWindow();
        // Views are built before the status bar is styled, so subclasses can rely on them in
        // loadData and initListener.
        initViews();
        initStatusBar();
        loadData();
        initListener();
    }

    protected void setupWindow() {
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                // 67108864 is FLAG_TRANSLUCENT_STATUS. The reflective write then sets the decor
                // view's semi-transparent status bar colour to 0. If the class or field cannot be
                // found, the exception is swallowed and only the flag takes effect.
                getWindow().addFlags(67108864);
                Field declaredField = Class.forName("com.android.internal.policy.DecorView").getDeclaredField("mSemiTransparentStatusBarColor");
                declaredField.setAccessible(true);
                declaredField.setInt(getWindow().getDecorView(), 0);
            } catch (Exception unused) {
            }
        }
        // 1 requests portrait on every API level.
        setRequestedOrientation(1);
    }

    private void initStatusBar() {
        setLightStatusBar(isLightStatusBar());
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void openActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void openActivityWithExtras(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void openActivityWithExtrasForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    private void setLightStatusBar(boolean light) {
        if (Build.VERSION.SDK_INT > 19) {
            if (light) {
                // 8192 is SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives dark status bar icons. The
                // else branch sets 0, which clears every system UI flag and not only this one.
                getWindow().getDecorView().setSystemUiVisibility(8192);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // initListener also runs from onCreate, so on the first start it is called twice.
        // Implementations must tolerate repeated calls, for example by not stacking duplicate
        // listeners.
        initListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Each event, including the ACTION_DOWN that begins a gesture, is added before the switch,
        // so the tracker exists when the MOVE branch reads its velocity.
        trackVelocity(motionEvent);
        switch (motionEvent.getAction()) {
            case 0:
                this.startX = motionEvent.getRawX();
                this.startY = motionEvent.getRawY();
                break;
            case 1:
                // Only ACTION_UP (1) releases the tracker. ACTION_CANCEL (3) is not handled, so a
                // cancelled gesture's tracker stays in use and collects the next gesture's events.
                recycleVelocityTracker();
                break;
            case 2:
                this.currentX = motionEvent.getRawX();
                this.currentY = motionEvent.getRawY();
                int deltaX = (int) (this.currentX - this.startX);
                int deltaY = (int) (this.currentY - this.startY);
                int absYVelocity = getAbsYVelocity();
                // A slow, mostly horizontal swipe to the right closes the screen
                if (deltaX > 500 && deltaY < 100 && deltaY > -100 && absYVelocity < 1000) {
                    finish();
                    break;
                }
                break;
        }
        // The event always goes on to normal dispatch, even after finish, so child views still
        // receive the swipe.
        return super.dispatchTouchEvent(motionEvent);
    }

    private void trackVelocity(MotionEvent motionEvent) {
        if (this.mVelocityTracker == null) {
            this.mVelocityTracker = VelocityTracker.obtain();
        }
        this.mVelocityTracker.addMovement(motionEvent);
    }

    private void recycleVelocityTracker() {
        this.mVelocityTracker.recycle();
        this.mVelocityTracker = null;
    }

    private int getAbsYVelocity() {
        int sign;
        // A unit of 1000 gives the velocity in pixels per second.
        this.mVelocityTracker.computeCurrentVelocity(1000);
        int yVelocity = (int) this.mVelocityTracker.getYVelocity();
        // A hand-written absolute value: for example, a velocity of -1200 becomes 1200.
        if (yVelocity < 0) {
            sign = -1;
        } else {
            sign = 1;
        }
        return sign * yVelocity;
    }
}
