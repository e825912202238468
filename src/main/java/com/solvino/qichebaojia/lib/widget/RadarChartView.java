package com.solvino.qichebaojia.lib.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A radar chart: one axis per item, a web of five rings, and the polygon of the items' values
 * (0..1 of the radius), with the item names outside the web.
 */
public class RadarChartView extends View {
    private final List<Item> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float progress = 1f;
    private ValueAnimator animator;

    public RadarChartView(Context context) {
        this(context, null);
    }

    public RadarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<Item> list, boolean animate) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        if (animator != null) {
            animator.cancel();
        }
        if (animate) {
            animator = ValueAnimator.ofFloat(0f, 1f).setDuration(600);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            progress = 1f;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = items.size();
        if (n < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - paint.getTextSize() * 3;
        if (radius <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFDDDDDD);
        for (int ring = 1; ring <= 5; ring++) {
            polygon(cx, cy, radius * ring / 5, null);
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF797F83);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < n; i++) {
            double angle = angle(i, n);
            canvas.drawText(items.get(i).name, cx + (float) Math.cos(angle) * (radius + paint.getTextSize() * 1.5f),
                    cy + (float) Math.sin(angle) * (radius + paint.getTextSize() * 1.5f) + paint.getTextSize() / 2, paint);
        }
        polygon(cx, cy, radius * progress, items);
        paint.setColor(0x66FF4649);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFF4649);
        canvas.drawPath(path, paint);
    }

    private void polygon(float cx, float cy, float radius, List<Item> values) {
        int n = items.size();
        path.reset();
        for (int i = 0; i < n; i++) {
            float r = values == null ? radius : radius * Math.max(0f, Math.min(1f, values.get(i).value));
            double angle = angle(i, n);
            float x = cx + (float) Math.cos(angle) * r;
            float y = cy + (float) Math.sin(angle) * r;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }

    /** The first axis points up, the others follow clockwise. */
    private static double angle(int i, int n) {
        return -Math.PI / 2 + 2 * Math.PI * i / n;
    }

    public static class Item {
        public final String name;
        public final float value;

        public Item(String name, float value) {
            this.name = name;
            this.value = value;
        }
    }
}
