package cn.callalin.android.sdk.advert.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.callalin.android.sdk.advert.ad.Releasable;
import cn.callalin.android.sdk.advert.utils.AdImageLoader;

import java.io.File;

/**
 * Image view of an ad item. A GIF image plays (once when one-shot) from the image cache; any
 * other image shows as its bitmap.
 */
public class AdImageView extends ImageView implements Releasable {
    private Movie movie;
    private long movieStart;
    private boolean oneShoot;

    public AdImageView(Context context) {
        super(context);
    }

    public AdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOneShoot(boolean oneShoot) {
        this.oneShoot = oneShoot;
    }

    public void setImageByDrawableId(int drawableId) {
        movie = null;
        setImageResource(drawableId);
    }

    public void showImage(String url, Bitmap bitmap) {
        displayGifIfNeed(url, bitmap);
    }

    public void setLoadedImage(String url, Bitmap bitmap) {
        displayGifIfNeed(url, bitmap);
    }

    /**
     * Shows the bitmap, and plays the image instead when the url names a cached GIF.
     */
    public void displayGifIfNeed(String url, Bitmap bitmap) {
        movie = null;
        if (url != null && url.toLowerCase().contains(".gif")) {
            File file = AdImageLoader.getCacheFile(url);
            if (file != null && file.exists()) {
                movie = Movie.decodeFile(file.getAbsolutePath());
                movieStart = 0;
            }
        }
        setImageBitmap(bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null || movie.duration() <= 0 || movie.width() <= 0 || movie.height() <= 0) {
            super.onDraw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        long elapsed = now - movieStart;
        boolean ended = oneShoot && elapsed >= movie.duration();
        movie.setTime(ended ? movie.duration() - 1 : (int) (elapsed % movie.duration()));
        canvas.save();
        canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (!ended) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void release() {
        movie = null;
        setImageDrawable(null);
    }
}
