// Stand-in for the CameraKit library (com.flurgle.camerakit), which no registry serves: the callbacks of CameraViewCompat.
package com.flurgle.camerakit;

public abstract class CameraListener {

    public void onCameraOpened() {
    }

    public void onCameraClosed() {
    }

    public void onPictureTaken(byte[] jpeg) {
    }
}
