/*
 * A compound cover view that inflates its own layout into this FrameLayout. It keeps references to
 * the cover image, the image info container and its count text so the presenter can fill them.
 */
package cn.callalin.bitauto.carserial.serialcover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.bitauto.R;

public class SerialCoverView extends FrameLayout {

    private CallalinImageView serialCoverImageView;

    private View serialImageInfoLayout;
    private TextView serialImageInfoTextView;

    /**
     * Each constructor chains to the three-argument one, so init runs once whether the view is
     * built in code or from a layout.
     */
    public SerialCoverView(Context context) {
        this(context, null);
    }

    public SerialCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SerialCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(final Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflation has to happen before the lookups, because the child IDs exist only in the
        // inflated layout.
        inflate(context, R.layout.bitauto__serial_cover, this);
        serialCoverImageView = (CallalinImageView) findViewById(R.id.serial_cover_image_view);
        serialImageInfoLayout = findViewById(R.id.serial_image_info_layout);
        serialImageInfoTextView = (TextView) findViewById(R.id.serial_image_info_text_view);
    }

    public CallalinImageView getSerialCoverImageView() {
        return serialCoverImageView;
    }

    public View getSerialImageInfoLayout() {
        return serialImageInfoLayout;
    }

    public TextView getSerialImageInfoTextView() {
        return serialImageInfoTextView;
    }
}
