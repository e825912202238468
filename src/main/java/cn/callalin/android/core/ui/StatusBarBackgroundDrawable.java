package cn.callalin.android.core.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import cn.callalin.android.core.utils.DisplayUtils;

/**
 * A page's background that paints the status bar colour only in its top strip, the status bar's height, behind the
 * translucent status bar; the rest of the page shows the window's background.
 */
public class StatusBarBackgroundDrawable extends Drawable {

    private final Paint paint = new Paint();

    public StatusBarBackgroundDrawable(int color) {
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawRect(bounds.left, bounds.top, bounds.right, Math.min(bounds.bottom, bounds.top + DisplayUtils.getStatusBarHeight()), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
