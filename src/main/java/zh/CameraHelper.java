package zh;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * The back camera of the ID-card scanner: opens it with the preview size nearest 1280x720, fits the
 * preview to the screen and turns it to the screen's orientation.
 */
public class CameraHelper {

    public int cameraWidth;
    public int cameraHeight;
    private final boolean vertical;
    private Camera camera;
    private int cameraId;

    public CameraHelper(boolean vertical) {
        this.vertical = vertical;
    }

    public Camera openCamera(Activity activity) {
        try {
            cameraId = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                    break;
                }
            }
            camera = Camera.open(cameraId);
            Camera.Parameters params = camera.getParameters();
            Camera.Size size = nearest(params.getSupportedPreviewSizes(), 1280, 720);
            if (size != null) {
                params.setPreviewSize(size.width, size.height);
                camera.setParameters(params);
            }
            cameraWidth = camera.getParameters().getPreviewSize().width;
            cameraHeight = camera.getParameters().getPreviewSize().height;
            camera.setDisplayOrientation(getCameraAngle(activity));
            return camera;
        } catch (Exception e) {
            if (camera != null) {
                camera.release();
            }
            camera = null;
            return null;
        }
    }

    private static Camera.Size nearest(List<Camera.Size> sizes, int width, int height) {
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (best == null || Math.abs(size.width * size.height - width * height)
                        < Math.abs(best.width * best.height - width * height)) {
                    best = size;
                }
            }
        }
        return best;
    }

    /** How far the frames must turn clockwise to stand as the screen does. */
    public int getCameraAngle(Activity activity) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180
                : rotation == Surface.ROTATION_270 ? 270 : 0;
        return (info.orientation - degrees + 360) % 360;
    }

    /** The preview's size on screen: full width, height kept to the frame's ratio. */
    public RelativeLayout.LayoutParams getLayoutParam(Activity activity) {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int frameWidth = vertical ? cameraHeight : cameraWidth;
        int frameHeight = vertical ? cameraWidth : cameraHeight;
        int height = frameWidth == 0 ? screenWidth : screenWidth * frameHeight / frameWidth;
        return new RelativeLayout.LayoutParams(screenWidth, height);
    }

    public void startPreview(SurfaceTexture texture) {
        if (camera != null) {
            try {
                camera.setPreviewTexture(texture);
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    public void autoFocus() {
        if (camera != null) {
            camera.autoFocus(null);
        }
    }

    public void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
