package cn.callalin.android.saturn.topic.view;

import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Hooks of a CommonImageGridView: after its image views are created, and when a cell asks for its
 * picture during layout.
 */
public interface ImageHandler {
    void onAfterInitImageView(ViewGroup parent);

    void onRequestImageUpdate(ImageView imageView, String imageUrl, int rowIndex, int columnIndex, int count);
}
