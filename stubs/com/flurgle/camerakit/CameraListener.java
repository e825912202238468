// Stand-in for the CameraKit camera library (com.flurgle.camerakit): camera events; with the stand-in view no camera opens, so none arrive.
package com.flurgle.camerakit;

public abstract class CameraListener {

    public void onCameraOpened() {
    }

    public void onCameraClosed() {
    }

    public void onPictureTaken(byte[] jpeg) {
    }
}
