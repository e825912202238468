package cn.callalin.android.media.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import cn.callalin.android.media.CameraPreviewManager;

/**
 * Holds the preview surface and sizes it to the camera's frame, turned upright, across the room
 * it has, so the picture is not stretched.
 */
public class VideoSizeAwareView extends FrameLayout {

    private final SurfaceView surfaceView;
    private CameraPreviewManager.SurfaceSize realSize;
    private CameraPreviewManager.SurfaceSize viewSize;

    public VideoSizeAwareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setRealSurfaceSize(CameraPreviewManager.SurfaceSize size) {
        realSize = size;
    }

    public void setViewSize(CameraPreviewManager.SurfaceSize size) {
        viewSize = size;
    }

    public SurfaceHolder getSurfaceView() {
        return surfaceView.getHolder();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (realSize != null && viewSize != null && realSize.width > 0) {
            // The sensor's frame is landscape; upright, its width is the frame's height.
            int width = Math.min(viewSize.width, MeasureSpec.getSize(widthMeasureSpec));
            int height = width * realSize.width / realSize.height;
            LayoutParams params = (LayoutParams) surfaceView.getLayoutParams();
            params.width = width;
            params.height = height;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
