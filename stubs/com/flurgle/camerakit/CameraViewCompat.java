// Stand-in for the CameraKit camera library (com.flurgle.camerakit): a preview view with no camera behind it; start/stop/captureImage do nothing.
package com.flurgle.camerakit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraViewCompat extends FrameLayout {
    private CameraListener cameraListener;

    public CameraViewCompat(Context context) {
        super(context);
    }

    public CameraViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraListener(CameraListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    public void start() {
    }

    public void stop() {
    }

    public void captureImage() {
    }
}
