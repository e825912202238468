package com.solvino.qichebaojia.lib.chexingku.label;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Point;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * 标签筛选框的动画
 */
public class LabelFilterAnimationHelper {
    /**
     * radius is the travel distance; dx and dy hold the offset from the latest caculate call and
     * are read right after it.
     */
    private int radius;
    private int dx,dy;
    public LabelFilterAnimationHelper(int radius,Point centrePoint){
        this.radius = radius;
        this.centrePoint = centrePoint;
    }
    private Point centrePoint;
    /**
     * @param order 顺序，决定启动延迟
     * @param degree 位移方向的角度
     */
    private ObjectAnimator getObjectAnimator(int order,int degree, View view){
        caculate(degree);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA,0.0f,1.0f),
                scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X,0.0f,1.0f),
                scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y,0.0f,1.0f),
                rotaion = PropertyValuesHolder.ofFloat(View.ROTATION,-180.0f,0.0f),
                translationX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X,dx),
                translationY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,dy);
        // The target is the view argument, so the properties are set on
        // the view itself.
        ObjectAnimator animator  = ObjectAnimator.ofPropertyValuesHolder(view, alpha,scaleX,scaleY,rotaion,translationX,translationY);
        animator.setDuration(500);
        animator.setStartDelay(order * 50);
        animator.setInterpolator(new OvershootInterpolator());
        return animator;
    }

    /**
     * Converts degrees to radians and truncates to int; for radius 100 and degree 45 that gives
     * (70, 70), and degree 90 gives (0, 100). Positive dy points down in view coordinates.
     */
    private void caculate(int degree) {
        double radian = Math.PI*degree/180;
        dx = (int)(radius * Math.cos(radian));
        dy = (int)(radius * Math.sin(radian));
    }
}
