// Stand-in for the CameraKit library (com.flurgle.camerakit), which no registry serves: a preview of the back camera
// (android.hardware.Camera) that hands each captured JPEG to its CameraListener. Without a camera it stays blank.
package com.flurgle.camerakit;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class CameraViewCompat extends FrameLayout implements SurfaceHolder.Callback {

    private final SurfaceView preview;
    private CameraListener listener = new CameraListener() {
    };
    private Camera camera;
    private boolean surfaceReady;

    public CameraViewCompat(Context context) {
        this(context, null);
    }

    public CameraViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new SurfaceView(context);
        preview.getHolder().addCallback(this);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCameraListener(CameraListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            return;
        }
        if (surfaceReady) {
            startPreview();
        }
        listener.onCameraOpened();
    }

    public void stop() {
        if (camera == null) {
            return;
        }
        camera.stopPreview();
        camera.release();
        camera = null;
        listener.onCameraClosed();
    }

    public void captureImage() {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                listener.onPictureTaken(data);
            }
        });
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(preview.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            stop();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
