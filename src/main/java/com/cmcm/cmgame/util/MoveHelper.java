package com.cmcm.cmgame.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.cmcm.cmgame.view.TopViewConfig;

/** Lets the user drag a floating view inside its container; a press that does not move stays a click. */
public class MoveHelper {
    public static void attachMove(final View moveView, final View container, final TopViewConfig.TouchListener listener) {
        final int slop = ViewConfiguration.get(moveView.getContext()).getScaledTouchSlop();
        moveView.setOnTouchListener(new View.OnTouchListener() {
            private float downX, downY, startX, startY;
            private boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = v.getX();
                        startY = v.getY();
                        dragging = false;
                        if (listener != null) {
                            listener.onTouchDown(event);
                        }
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        dragging = dragging || Math.abs(dx) > slop || Math.abs(dy) > slop;
                        if (dragging) {
                            v.setX(Math.max(0, Math.min(startX + dx, container.getWidth() - v.getWidth())));
                            v.setY(Math.max(0, Math.min(startY + dy, container.getHeight() - v.getHeight())));
                        }
                        return dragging;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (listener != null) {
                            listener.onTouchUp(event);
                        }
                        return dragging;
                    default:
                        return false;
                }
            }
        });
    }
}
