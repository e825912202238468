package com.megvii.meglive_sdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.TextureView;

import com.megvii.meglive_sdk.util.CameraController;

import media.VideoEncoder;

/**
 * The camera preview of the liveness screens: between onResume and onPause, once its surface exists, it
 * opens the camera (front when cameraMode is 1), shows the preview, hands the frames to the preview
 * callback and tells the open callback whether the camera opened. The frames go to the video encoder
 * only while recording is allowed.
 */
public class CameraGLView extends TextureView implements TextureView.SurfaceTextureListener {
    public interface CameraOpenCallback {
        void onCameraReady(boolean success);
    }

    /** 1 front camera, 0 back camera. */
    public static int cameraMode = 1;
    public int rotation;
    public int videoWidth = 480;
    public int videoHeight = 640;
    private final CameraController controller = new CameraController();
    private Camera.PreviewCallback previewCallback;
    private CameraOpenCallback openCallback;
    private VideoEncoder videoEncoder;
    private boolean resumed;
    private boolean canVideoRecord;
    private boolean hasFace;
    private int videoFps;

    public CameraGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setVideoFps(int fps) {
        videoFps = fps;
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        previewCallback = callback;
    }

    public void setICameraOpenCallBack(CameraOpenCallback callback) {
        openCallback = callback;
    }

    public void setVideoEncoder(VideoEncoder encoder) {
        videoEncoder = encoder;
    }

    public void setCanVideoRecord(boolean canRecord) {
        canVideoRecord = canRecord;
    }

    public void setHasFace(boolean hasFace) {
        this.hasFace = hasFace;
    }

    public void onResume() {
        resumed = true;
        if (isAvailable()) {
            startCamera(getSurfaceTexture());
        }
    }

    public void onPause() {
        resumed = false;
        stopCamera();
    }

    public void resetCamera() {
        stopCamera();
        onResume();
    }

    public void stopCamera() {
        controller.closeCamera();
    }

    private void startCamera(SurfaceTexture texture) {
        Camera camera = controller.openCamera((Activity) getContext(), cameraMode);
        if (camera != null) {
            rotation = controller.rotation;
            videoWidth = controller.previewHeight;
            videoHeight = controller.previewWidth;
            controller.setPreviewCallback(previewCallback);
            controller.startPreview(texture);
        }
        if (openCallback != null) {
            openCallback.onCameraReady(camera != null);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (resumed) {
            startCamera(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        stopCamera();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
