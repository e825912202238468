package com.megvii.meglive_sdk.util;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;

import java.util.List;

/**
 * The camera of the liveness screens: opens the camera facing the given way (1 front, 0 back) with the
 * preview size nearest 640x480, turns the preview to the screen and keeps the frames' rotation.
 */
public class CameraController {
    public int cameraId = -1;
    /** Degrees the frames must turn to stand upright. */
    public int rotation;
    public int previewWidth = 640;
    public int previewHeight = 480;
    private Camera camera;
    private Camera.PreviewCallback previewCallback;

    public static boolean hasFrontCamera() {
        return findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT) >= 0;
    }

    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    public Camera openCamera(Activity activity, int facing) {
        closeCamera();
        try {
            cameraId = findCamera(facing == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
            if (cameraId < 0) {
                cameraId = 0;
            }
            camera = Camera.open(cameraId);
            Camera.Parameters params = camera.getParameters();
            Camera.Size best = null;
            List<Camera.Size> sizes = params.getSupportedPreviewSizes();
            if (sizes != null) {
                for (Camera.Size size : sizes) {
                    if (best == null || Math.abs(size.width * size.height - 640 * 480) < Math.abs(best.width * best.height - 640 * 480)) {
                        best = size;
                    }
                }
            }
            if (best != null) {
                params.setPreviewSize(best.width, best.height);
                camera.setParameters(params);
            }
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            init(activity);
            return camera;
        } catch (RuntimeException e) {
            if (camera != null) {
                camera.release();
            }
            camera = null;
            return null;
        }
    }

    /** Turns the preview to the screen's rotation and works out the frames' rotation. */
    public void init(Activity activity) {
        if (camera == null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
            default: break;
        }
        int display;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotation = (info.orientation + degrees) % 360;
            display = (360 - rotation) % 360;
        } else {
            rotation = (info.orientation - degrees + 360) % 360;
            display = rotation;
        }
        camera.setDisplayOrientation(display);
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        previewCallback = callback;
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    public void startPreview(SurfaceTexture texture) {
        if (camera == null || texture == null) {
            return;
        }
        try {
            camera.setPreviewTexture(texture);
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
        } catch (Exception e) {
            LivenessLogger.debug("camera", "preview failed: " + e);
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }

    public void closeCamera() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }
}
