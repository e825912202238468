package cn.callalin.android.message.barcode.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens the back camera, shows its preview on a surface and hands single preview frames to a
 * decode handler. The scan frame is a centred square in screen pixels; in preview pixels it is
 * the same square scaled to the preview size (sides swapped in portrait, where frames are rotated
 * before decoding).
 */
public final class CameraManager {

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private Point previewSize;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private Handler previewHandler;
    private int previewMessage;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("No camera");
            }
            camera = theCamera;
        }
        if (isPortrait()) {
            theCamera.setDisplayOrientation(90);
        }
        Camera.Parameters parameters = theCamera.getParameters();
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            theCamera.setParameters(parameters);
        }
        Camera.Size size = theCamera.getParameters().getPreviewSize();
        previewSize = new Point(size.width, size.height);
        theCamera.setPreviewDisplay(holder);
    }

    public synchronized void close() {
        if (camera != null) {
            camera.release();
            camera = null;
            framingRect = null;
            framingRectInPreview = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewHandler = null;
            previewing = false;
        }
    }

    public synchronized void setTorch(boolean on) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    /**
     * The next preview frame goes to handler as message what with arg1 width, arg2 height and obj
     * the YUV data.
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = message;
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    Handler target = previewHandler;
                    if (target != null && previewSize != null) {
                        target.obtainMessage(previewMessage, previewSize.x, previewSize.y, data).sendToTarget();
                        previewHandler = null;
                    }
                }
            });
        }
    }

    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            if (camera == null) {
                return null;
            }
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 8;
            int left = (metrics.widthPixels - side) / 2;
            int top = (metrics.heightPixels - side) / 3;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect frame = getFramingRect();
            if (frame == null || previewSize == null) {
                return null;
            }
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            boolean portrait = isPortrait();
            int previewWidth = portrait ? previewSize.y : previewSize.x;
            int previewHeight = portrait ? previewSize.x : previewSize.y;
            framingRectInPreview = new Rect(frame.left * previewWidth / metrics.widthPixels,
                    frame.top * previewHeight / metrics.heightPixels,
                    frame.right * previewWidth / metrics.widthPixels,
                    frame.bottom * previewHeight / metrics.heightPixels);
        }
        return framingRectInPreview;
    }

    public boolean isPortrait() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
