package cn.callalin.android.media.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.callalin.android.media.CameraPreviewManager;

/**
 * The still that covers the preview surface until it shows: as large as the surface.
 */
public class VideoThumbnailView extends ImageView {

    private CameraPreviewManager.SurfaceSize size;

    public VideoThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setSize(CameraPreviewManager.SurfaceSize size) {
        this.size = size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (size != null && size.width > 0 && size.height > 0) {
            setMeasuredDimension(size.width, size.height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
