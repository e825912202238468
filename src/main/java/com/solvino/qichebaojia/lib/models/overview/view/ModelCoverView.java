/*
 * Cover block of a model overview. All three constructors funnel into one inflation step that
 * finds the cover image, the factory label, the image and color count labels and their shared
 * container, and caches them in fields. Callers fill, show or hide these children through the
 * getters, since the view sets no content itself.
 */
package com.solvino.qichebaojia.lib.models.overview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

/**
 * 功能描述：封面<br>
 */
public class ModelCoverView extends FrameLayout {
    private ImageView coverImage;
    private TextView factory;
    private TextView imageCount;
    private TextView colorCount;
    private View imageAndColorCountContainer;

    public ModelCoverView(Context context) {
        this(context, null);
    }

    public ModelCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModelCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // With attachToRoot true, inflate returns this frame, so view.findViewById searches the
        // same tree as calling findViewById on this.
        View view = LayoutInflater.from(context).inflate(R.layout.mcbd__model_overview_cover, this, true);
        coverImage = view.findViewById(R.id.cover_image);
        factory = view.findViewById(R.id.factory);
        imageCount = view.findViewById(R.id.image_count);
        colorCount = view.findViewById(R.id.color_count);
        imageAndColorCountContainer = view.findViewById(R.id.image_count_and_color_count_container);
    }

    /**
     * The getters return the cached children as they are; any one is null if the layout has no
     * view with that id.
     */
    public ImageView getCoverImage() {
        return coverImage;
    }

    public TextView getFactory() {
        return factory;
    }

    public TextView getImageCount() {
        return imageCount;
    }

    public TextView getColorCount() {
        return colorCount;
    }

    public View getImageAndColorCountContainer() {
        return imageAndColorCountContainer;
    }
}
