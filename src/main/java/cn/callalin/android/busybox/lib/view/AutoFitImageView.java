/*
 * Resizes itself to fit each bitmap it is given. setImageBitmap records the bitmap, setup reads
 * its pixel size, and adjustToScreen scales that size to the screen width, capped at 80% of the
 * screen height, then writes the result into the layout params. The initialized and pendingSetup
 * flags hold back setup until init has run.
 */
package cn.callalin.android.busybox.lib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AutoFitImageView extends ImageView {

    private int imageHeight;
    private int imageWidth;

    private Bitmap bitmap;

    private boolean initialized;
    /**
     * Set when setup is reached before init; init then runs setup once and clears the flag.
     */
    private boolean pendingSetup;

    public AutoFitImageView(Context context) {
        super(context);
        init();
    }

    public AutoFitImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        initialized = true;
        if (pendingSetup) {
            setup();
            pendingSetup = false;
        }
    }

    /**
     * Example on a 1080x1920 screen: the height cap is 1536, and a 500x1000 image scales by 2.16
     * to 2160 high. That exceeds the cap, so scale becomes 1.536 and the result is 768x1536. While
     * both stored sizes are 0, the scale is infinity, and 0 times infinity is NaN, which casts to
     * 0, giving a 0 by 0 layout.
     */
    private void adjustToScreen() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.8);
        int imgHeight = imageHeight;
        int imgWidth = imageWidth;
        double scale = screenWidth * 1.0 / imgWidth;
        if (imgHeight * scale > screenHeight) {
            scale = screenHeight * 1.0 / imgHeight;
        }
        // The int casts truncate, so fractional pixels are dropped.
        imgHeight = (int) (imgHeight * scale);
        imgWidth = (int) (imgWidth * scale);

        // Creates layout params when the view has none yet, e.g. before it is added to a parent.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(imgWidth, imgHeight);
        }
        layoutParams.width = imgWidth;
        layoutParams.height = imgHeight;
        setLayoutParams(layoutParams);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        setup();
        adjustToScreen();
    }

    private void setup() {
        if (!initialized) {
            pendingSetup = true;
        } else {
            if (bitmap != null) {
                imageHeight = bitmap.getHeight();
                imageWidth = bitmap.getWidth();
                invalidate();
            }
        }
    }
}
