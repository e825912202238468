/*
 * A cover block that inflates its layout into this frame and exposes a cover image, a factory
 * label and an image-count label. It only holds references; callers load the image and set the
 * texts through the getters.
 */
package com.solvino.qichebaojia.lib.serials.overview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

public class SerialCoverView extends FrameLayout {


    private ImageView coverImage;
    private TextView serialFactory;
    private TextView imageCount;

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

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // inflate with attachToRoot set to true returns this frame, so the lookups below search
        // the cover layout's children.
        final View view = LayoutInflater.from(context).
                inflate(R.layout.mcbd__serial_overview_cover, this, true);
        coverImage = view.findViewById(R.id.cover_image);
        serialFactory = view.findViewById(R.id.serial_factory);
        imageCount = view.findViewById(R.id.image_count);
    }

    public ImageView getCoverImage() {
        return coverImage;
    }

    public TextView getSerialFactory() {
        return serialFactory;
    }

    public TextView getImageCount() {
        return imageCount;
    }
}
