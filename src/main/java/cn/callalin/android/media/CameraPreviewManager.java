package cn.callalin.android.media;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import cn.callalin.android.core.config.CallalinConfig;

import java.util.List;

/**
 * The one camera of the app's video screens: opens the back camera, shows its preview on the bound
 * surface and tells the screen how it went. The recorder borrows the open camera.
 */
public class CameraPreviewManager {

    public interface PreviewCallback {
        void showPreparing();

        void onPreviewSuccess(int width, int height);

        void onPreviewError(Exception reason);
    }

    public static class SurfaceSize {
        public final int width;
        public final int height;

        public SurfaceSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private static final CameraPreviewManager SHARED = new CameraPreviewManager();

    private Camera camera;
    private SurfaceHolder holder;
    private PreviewCallback callback;
    private SurfaceSize previewSize = new SurfaceSize(640, 480);

    public static CameraPreviewManager getSharedManager() {
        return SHARED;
    }

    public void bindPreview(SurfaceHolder holder, PreviewCallback callback) {
        this.holder = holder;
        this.callback = callback;
    }

    public boolean isPrepared() {
        return camera != null;
    }

    public void prepare() {
        if (callback != null) {
            callback.showPreparing();
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no back camera");
            }
            Camera.Parameters params = camera.getParameters();
            Camera.Size size = nearest(params.getSupportedPreviewSizes());
            if (size != null) {
                params.setPreviewSize(size.width, size.height);
                camera.setParameters(params);
                previewSize = new SurfaceSize(size.width, size.height);
            }
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            if (callback != null) {
                callback.onPreviewSuccess(previewSize.width, previewSize.height);
            }
        } catch (Exception e) {
            release();
            if (callback != null) {
                callback.onPreviewError(e);
            }
        }
    }

    private static Camera.Size nearest(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (best == null || Math.abs(size.width * size.height - 640 * 480) < Math.abs(best.width * best.height - 640 * 480)) {
                    best = size;
                }
            }
        }
        return best;
    }

    /** The camera's frame size, as the sensor gives it (landscape). */
    public SurfaceSize getRealSurfaceSize() {
        return previewSize;
    }

    /** The room for the preview on screen: the screen's width and height. */
    public SurfaceSize getViewSize() {
        android.util.DisplayMetrics metrics = CallalinConfig.getContext().getResources().getDisplayMetrics();
        return new SurfaceSize(metrics.widthPixels, metrics.heightPixels);
    }

    public Camera getCamera() {
        return camera;
    }

    public void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
